/*
 * Extends BaseInterceptor to rewrite each response body it receives into a normalized JSON object.
 * The object holds resultCode, message and, in some paths, data. A successful HTTP status goes
 * through procssSucessData. A failed status with a body goes through processFailData. A failed
 * status with an empty body gets JSON built from the HTTP status line. The result replaces the
 * body while status and headers stay as they were.
 */
package com.wu.net.intercept;

import android.text.TextUtils;

import com.wu.net.constant.ScanConstant;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessDataInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Response response, String url, String content) {
        String bodyText = "";
        // The original media type is reused so the new body advertises the same content type.
        MediaType mediaType = response.body().contentType();
        if(response.isSuccessful()){
            bodyText=procssSucessData(content);
        }else {
            if(!TextUtils.isEmpty(content)){
                bodyText=processFailData(content);
            }else {
                // An empty error body, e.g. a 404, becomes message from the status reason phrase,
                // resultCode "404" as a string, and a fixed data text.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("message", response.message());
                    jsonObject.put("resultCode", response.code() + "");
                    jsonObject.put("data", "数据异常");
                    bodyText=jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // If building the JSON threw, bodyText is still the empty string, so the response then
        // carries an empty body.
        ResponseBody responseBody = ResponseBody.create(mediaType, bodyText);

        //将修改后返回数据的Response返回
        return response.newBuilder().body(responseBody).build();
    }

    /**
     * A resultCode of ScanConstant.SUCESSCODE is written back as a string; other codes pass
     * through as strings, and a missing one becomes FAILCODE.
     */
    public String procssSucessData(String content){
        JSONObject json = null;
        try {
            json = new JSONObject(content);
            JSONObject newjson=new JSONObject();
            //解析Json
            if (json.has("resultCode")) {
                // Data is only carried over when resultCode equals SUCESSCODE; any other code
                // drops the data field.
                if ((Integer)json.get("resultCode") == ScanConstant.SUCESSCODE) {
                    newjson.put("resultCode", ScanConstant.SUCESSCODE + "");
                    // A data value of JSON null (whose toString is "null") or a missing key is
                    // replaced by a fixed text, so a success always has a data field.
                    if (json.has("data")&&!"null".equals((json.get("data")).toString())) {
                        newjson.put("data", json.get("data"));
                    }else {
                        newjson.put("data", "成了");
                    }
                }else {
                    if (json.has("resultCode")) {
                        newjson.put("resultCode", json.get("resultCode") + "");
                    } else {
                        newjson.put("resultCode", ScanConstant.FAILCODE + "");
                    }
                }
            } else {
                // Reached only when the source has no resultCode, so this always writes FAILCODE
                // as a string.
                if (json.has("resultCode")) {
                    newjson.put("resultCode", json.get("resultCode") + "");
                } else {
                    newjson.put("resultCode", ScanConstant.FAILCODE + "");
                }
            }
            if (json.has("message")) {
                newjson.put("message", json.get("message"));
            } else {
                newjson.put("message", "数据异常");
            }
            content = newjson.toString();
        } catch (JSONException e) {
            // Unparsable content is handed to processFailData, which then also fails to parse it
            // and returns the default FAILCODE error JSON.
            content = processFailData(content);
        }
        return content;
    }

    /**
     * Builds an error JSON. If the content does not parse, it carries FAILCODE and its message.
     */
    private String processFailData(String content) {
        JSONObject data=new JSONObject();
        if(TextUtils.isEmpty(content)){
            try {
                data.put("message", ScanConstant.FAILCODE_MESSAGE);
                data.put("resultCode", ScanConstant.FAILCODE);
                data.put("data", "");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }else {
            try {
                JSONObject jsonObject=new JSONObject(content);
                // resultCode keeps its original JSON type here, unlike procssSucessData, which
                // turns it into a string, and the parsed branch writes no data key.
                if(jsonObject.has("resultCode")){
                    data.put("resultCode", jsonObject.get("resultCode"));
                }else {
                    data.put("resultCode", ScanConstant.FAILCODE);
                }
                if(jsonObject.has("message")){
                    data.put("message", jsonObject.get("message"));
                }else {
                    data.put("message", ScanConstant.FAILCODE_MESSAGE);
                }
            }catch (Exception e) {
                // unparsable content gets the same error JSON as an empty one
                return processFailData("");
            }
        }

        return data.toString();
    }

    private void failDefult() {
        JSONObject data=new JSONObject();
        try {
            data.put("message", ScanConstant.FAILCODE_MESSAGE);
            data.put("resultCode", ScanConstant.FAILCODE);
            data.put("data", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
