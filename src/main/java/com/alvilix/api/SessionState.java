/*
 * Holds one recharge amount and one paid flag in a lazily created singleton. Every accessor is
 * synchronized on the instance, so a payment callback thread and the UI thread read consistent
 * values.
 */
package com.alvilix.api;

/**
 * The recharge in progress: the amount ChongServicer asks to pay, and a "paid online" flag for a
 * payment done (the payment stand-in com.alipay.sdk.pay.PayfoActivity answers unpaid and never sets it). ChongServicer reloads the balance
 * on resume while the flag is set, then calls reset(). In memory only.
 */
public class SessionState {

	private static SessionState instance = null;

	private double balance;

	private boolean online;

	private SessionState() {
	}

	public static synchronized SessionState getInstance() {
		if (instance == null) {
			instance = new SessionState();
		}
		return instance;
	}

	/** The amount to pay, in yuan. */
	public synchronized void setBalance(double balance) {
		this.balance = balance;
	}

	public synchronized double getBalance() {
		return balance;
	}

	/** Set once a payment is done. */
	public synchronized void setOnline(boolean online) {
		this.online = online;
	}

	public synchronized boolean isOnline() {
		return online;
	}

	/** Clears the flag and the amount. */
	public synchronized void reset() {
		// Both fields are cleared under one lock, so no reader sees the flag cleared while the old
		// amount remains.
		online = false;
		balance = 0;
	}
}
