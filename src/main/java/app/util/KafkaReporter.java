/*
 * Builds a KaFKaParams event payload from an event type, an event name and a parameter map. The
 * map is serialized to a JSON string with JsonUtil. A user is attached, built from the passed
 * account or else from the session account.
 */
package app.util;

import app.session.AppSession;
import com.ralvano.etc2mobile.data.entity.AccountInfo;
import com.ralvano.etc2mobile.data.entity.KaFKaParams;

import java.util.HashMap;

public class KafkaReporter {
    public static void reportEvent(String event_type,String event,HashMap<String,Object>params,String user_id,AccountInfo accountInfo){
        KaFKaParams.KaFKaEvent kaFKaEvent=new KaFKaParams.KaFKaEvent();
        kaFKaEvent.event=event;
        kaFKaEvent.event_type=event_type;
        kaFKaEvent.params= JsonUtil.toJson(params);

        KaFKaParams kaFKaParams=new KaFKaParams();
        KaFKaParams.KaFKaData data=new KaFKaParams.KaFKaData(kaFKaEvent);
        // An explicitly passed account wins over the session account; with neither, data.user is
        // left as KaFKaData's constructor set it.
        if(accountInfo!=null)
        { data.user = new KaFKaParams.KaFKaUser(accountInfo);}
        else if(AppSession.accountInfo!=null)
        { data.user = new KaFKaParams.KaFKaUser(AppSession.accountInfo);}
        kaFKaParams.Data=data;
    }
}
