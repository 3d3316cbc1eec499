package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.login.LoginManager;

// Stand-in for the Facebook SDK's sign-in button: a click signs in through the LoginManager.
public class LoginButton extends Button {

    public LoginButton(Context context) {
        super(context);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logIn();
            }
        });
    }

    // The stand-in's account shares whatever it has; nothing to ask for.
    public void setReadPermissions(String... permissions) {
    }
}
