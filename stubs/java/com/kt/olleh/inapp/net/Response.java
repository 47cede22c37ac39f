package com.kt.olleh.inapp.net;

/** Stand-in for the KT olleh in-app billing SDK's API response (the game only names the type). */
public class Response {
}
