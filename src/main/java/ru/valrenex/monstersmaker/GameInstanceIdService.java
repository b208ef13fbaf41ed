package ru.valrenex.monstersmaker;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.a;

/**
 * Called on token refresh; the three calls run in this fixed order.
 */
public class GameInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public final void onTokenRefresh() {
        FirebaseInstanceId.a().b();
        a.a();
        a.a("news");
    }
}
