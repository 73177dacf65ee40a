/*
 * Request whose prepare step points it at the configured REST service URL, adds the session token
 * as the authorization header only when an account and its token both exist, and always adds the
 * city type parameter.
 */
package app.net.request;

import app.session.AppSession;
import app.session.CityConfig;
import app.config.AppConfig;
import app.net.HttpRequest;

public class AuthorizedRequest extends HttpRequest {

    public AuthorizedRequest(HttpMethod method, String url, Object... params) {
        super(method, url, params);
    }

    @Override
    protected void prepare() {
        super.setUrl(AppConfig.restServiceUrl);
        if (AppSession.accountInfo != null) {
            if(null != AppSession.accountInfo.st){
                super.addHeader("authorization", AppSession.accountInfo.st);
            }
        }
        super.addParam("city_type", CityConfig.INSTANCE.getCityType());
    }
}
