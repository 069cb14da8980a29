package com.tencent.open.d;

import android.os.Bundle;

import org.json.JSONObject;

class n extends Thread
{
  final m b;
  final Bundle a;

  n(m owner, Bundle params)
  {
    this.b = owner;
    // Params are passed unchanged as the GET request parameters built in run().
    this.a = params;
  }

  // Fetches the remote policy configuration and hands it to the owner
  @Override
  public void run()
  {
    try
    {
      JSONObject json = u.c(f.a(this.b.c, "http://cgi.connect.qq.com/qqconnectopen/openapi/policy_conf", "GET", this.a).a);
      m.access$1900(this.b, json);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Runs after both success and failure, so g returns to 0 even when the request or parsing
    // throws.
    this.b.g = 0;
  }
}
