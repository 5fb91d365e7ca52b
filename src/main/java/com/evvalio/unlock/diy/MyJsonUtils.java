/*
 * Reads the online configuration value under the key show_boss_down through DownLoadLogic and
 * turns its data array into JsonBean objects holding versionCode and SHOW. It is used as a
 * singleton that keeps the first context it was given and one list that every getLists call
 * refills.
 */
package com.evvalio.unlock.diy;

import android.content.Context;

import com.evvalio.unlock.logic.DownLoadLogic;
import com.evvalio.unlock.obj.JsonBean;
import com.tpad.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyJsonUtils {
    private Context context;
    private String json;
    private static MyJsonUtils instance=null;
    private JsonBean jsonBean;
    private List<JsonBean> lists=new ArrayList<JsonBean>();

    public MyJsonUtils(Context context) {
        this.context=context;
    }

    public static MyJsonUtils getInstance(Context context){
        if (instance == null) {
            instance = new MyJsonUtils(context);
        }
        return instance;
    }


    public List<JsonBean> getLists() {
        // Returns null only when the config value itself is null; malformed JSON gives an empty
        // list, and a parse error part way through keeps the entries read before it.
        json = DownLoadLogic.getInstance(context).getJsonString(context,"show_boss_down");
        if (json!=null) {
            // The same list object is cleared and refilled on every call, so a list handed out
            // earlier changes as well.
            lists.clear();
            if (GsonUtils.isGoodJson(json)) {
                try {

                    JSONObject jsonObject=new JSONObject(json);
                    JSONArray array=jsonObject.getJSONArray("data");
                    for (int i = 0; i <array.length() ; i++) {
                        JSONObject obj= (JSONObject) array.get(i);
                        jsonBean=new JsonBean();
                        jsonBean.setVersionCode(obj.getInt("versionCode"));
                        jsonBean.setShow(obj.getInt("SHOW"));
                        lists.add(jsonBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return lists;
        }else{
            return null;
        }

    }
}
