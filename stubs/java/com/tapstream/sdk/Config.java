// Stand-in for the Tapstream SDK (not served here): Config, the account name and SDK secret.
package com.tapstream.sdk;

public class Config {

    private final String accountName;
    private final String developerSecret;

    public Config(String accountName, String developerSecret) {
        this.accountName = accountName;
        this.developerSecret = developerSecret;
    }
}
