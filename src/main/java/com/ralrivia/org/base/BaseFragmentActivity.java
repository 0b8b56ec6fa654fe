/*
 * An empty FragmentActivity subclass that adds no behaviour of its own.
 */
package com.ralrivia.org.base;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
