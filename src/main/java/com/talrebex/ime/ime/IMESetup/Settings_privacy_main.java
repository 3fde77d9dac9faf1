/*
 * Reuses Settings_main's setup and up navigation, and supplies PrivacyFragment through
 * createFragment.
 */
package com.talrebex.ime.ime.IMESetup;

import androidx.fragment.app.Fragment;

import app.settings.PrivacyFragment;

/**
 * 用户协议和隐私策略页面，承载 PrivacyFragment。
 */
public class Settings_privacy_main extends Settings_main {
    @Override
    protected Fragment createFragment() {
        return new PrivacyFragment();
    }
}
