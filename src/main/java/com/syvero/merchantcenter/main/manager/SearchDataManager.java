/*
 * Holds one shared, eagerly created instance of the search filter state, together with a Volley
 * error listener that ignores failures.
 */
package com.syvero.merchantcenter.main.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SearchDataManager extends SearchFilterData {
    public static final long serialVersionUID = 5154185234178035773L;
    private static SearchDataManager instance = new SearchDataManager();
    public static String className;

    private SearchDataManager() {
        className = getClass().getName();
    }

    public static SearchDataManager getInstance() {
        return instance;
    }

    private void handleError(VolleyError error) {
        // 请求错误不做处理
    }

    /**
     * Volley calls this when a request fails; the error goes to handleError, which does nothing,
     * so the held search data is left unchanged.
     */
    public Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            handleError(error);
        }
    };
}
