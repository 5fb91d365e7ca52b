// Stand-in for Umeng's online parameters SDK (see OnlineConfigAgent), which no registry serves.
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject jsonObject);
}
