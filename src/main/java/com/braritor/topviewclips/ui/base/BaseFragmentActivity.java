package com.braritor.topviewclips.ui.base;

/**
 * Base of the screens that host fragments. It adds nothing yet; the event bus handling is
 * BaseCompatActivity's.
 */
public class BaseFragmentActivity extends BaseCompatActivity {
}
