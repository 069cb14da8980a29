package com.peldetix.android.client.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the activity that hosts the Client_* fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
