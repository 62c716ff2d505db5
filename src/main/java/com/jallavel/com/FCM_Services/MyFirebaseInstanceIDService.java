/*
 * Runs when Firebase issues a new instance ID token; it builds a Utils on this service and then
 * reads the current token.
 */
package com.jallavel.com.FCM_Services;

import com.jallavel.com.Util.Utils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    Utils utils;

    @Override
    public void onTokenRefresh(){


        utils = new Utils(this);


        FirebaseInstanceId.getInstance().getToken();

    }


}
