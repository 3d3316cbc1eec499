package com.facebook;

// Stand-in for the Facebook SDK's access token. It also holds the account signed in on the
// device, which only tests set (setTestAccount); with none set, a sign-in is cancelled.
public class AccessToken {

    private static AccessToken account;

    final String userId;
    final String name;
    final String email;
    final String pictureUrl;

    AccessToken(String userId, String name, String email, String pictureUrl) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.pictureUrl = pictureUrl;
    }

    // Tests only: the account a sign-in grants (email / pictureUrl may be null: not shared).
    // A null id removes the account.
    public static void setTestAccount(String id, String name, String email, String pictureUrl) {
        account = id == null ? null : new AccessToken(id, name, email, pictureUrl);
    }

    // The token of the account signed in on the device, or null.
    public static AccessToken getCurrentAccessToken() {
        return account;
    }
}
