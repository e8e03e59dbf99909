// Stand-in for the maker's security library (not available): App only constructs it.
package com.monfy.security;

import android.content.Context;

public class SecurityManager {
    public SecurityManager(Context context) {
    }
}
