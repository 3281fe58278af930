// Stand-in for the JPush client API: lets the app's code run; there is no push host here, so an alias
// is accepted at once (code 0) and reported to the callback when one is given.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public interface TagAliasCallback {
        void gotResult(int responseCode, String alias, Set<String> tags);
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback != null) callback.gotResult(0, alias, null);
    }
}
