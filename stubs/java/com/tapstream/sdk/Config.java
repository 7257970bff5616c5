// Stand-in for the Tapstream SDK (not served here): Config, the account name and SDK secret (not
// kept, as no tracking service is reached).
package com.tapstream.sdk;

public class Config {

    public Config(String accountName, String developerSecret) {
    }
}
