package com.facebook;

// Stand-in for the Facebook SDK's Graph API response (the app reads nothing from it).
public class GraphResponse {

    GraphResponse() {
    }
}
