/*
 * Dialog where the user picks a city and then an area before restaurants are searched. On creation
 * it wires the click listeners and sends a city request; picking a city sends an area request, and
 * submit sends a search request. All state sits in static fields, so the listener classes and
 * SpinnerListDialog reach it without a reference, and only one instance works at a time. Each
 * request shows the loader, and its response listener hides it.
 */
package com.lorlelor.gettme.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorlelor.gettme.R;
import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectLocationDialog extends android.support.v4.app.DialogFragment
{
    /**
     * Set by setContext before the dialog is shown. This class and its listeners use it for toasts
     * and the Volley queue.
     */
    static Context context;
    static Button submitButton;
    static android.support.v4.app.FragmentManager fragmentManager;
    static RelativeLayout loaderLayout;
    static LinearLayout cityLayout, areaLayout;
    static TextView cityText, areaText, contactText, loaderText;
    /**
     * Parallel lists: the id at index i belongs to the name at index i, and SpinnerListDialog
     * hands back such an index.
     */
    static ArrayList<Integer> cityIds, areaIds;
    static ArrayList<String> cityNames, areaNames;
    /**
     * 0 means nothing is chosen. SubmitSelectionListener and AreaClickListener check for it before
     * going on.
     */
    static Integer selectedCityId = 0, selectedAreaId = 0;

    /**
     * Set context used by the dialog
     * @param appContext
     */
    public void setContext(Context appContext) {
        context = appContext;
    }

    /**
     * Create dialog
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * Create page view
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View v = inflater.inflate(R.layout.dialog_select_location, container);
        // Fragment manager
        fragmentManager = getFragmentManager();
        // Button
        submitButton = (Button) v.findViewById(R.id.btnSubmit);
        // City select
        cityLayout = (LinearLayout) v.findViewById(R.id.llCity);
        // Area select
        areaLayout = (LinearLayout) v.findViewById(R.id.llArea);
        cityText = (TextView) v.findViewById(R.id.tvCity);
        areaText = (TextView) v.findViewById(R.id.tvArea);
        contactText = (TextView) v.findViewById(R.id.tvContact);
        loaderLayout = (RelativeLayout) v.findViewById(R.id.rlLoader);
        loaderText = (TextView) v.findViewById(R.id.tvLoader);

        contactText.setClickable(true);

        // Initiate city and area arrays
        areaIds = new ArrayList<Integer>();
        cityIds = new ArrayList<Integer>();
        areaNames = new ArrayList<String>();
        cityNames = new ArrayList<String>();

        // Submit button listener
        submitButton.setOnClickListener(new SubmitSelectionListener(this));
        // City select listener
        cityLayout.setOnClickListener(new CityClickListener(this));
        // Area select listener
        areaLayout.setOnClickListener(new AreaClickListener(this));

        // Contact text click
        contactText.setOnClickListener(new ContactClickListener(this));

        // The city request sends a single form field: id set to 0.
        Map<String, String> params = new HashMap<>();
        params.put("id", "0");
        // Load cities
        requestData(ApiEndpoints.citiesMethod, params);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        return v;
    }

    /**
     * Load the list of cities
     */
    public void requestData(String method, final Map<String, String> param)
    {
        // The loader is shown before the request is queued. CitiesResponseListener hides it when a
        // response arrives.
        showLoader(true, "Getting city's");
        CityRequest request = new CityRequest(this, Request.Method.POST, ApiEndpoints.webServiceUrl + method
            , new CitiesResponseListener(this), new CitiesErrorListener(this), param);
        // Adding request to request queue
        AppUtils.addToRequestQueue(context, request);
    }

    /**
     * Load Areas of selected cities
     * @param method
     * @param param
     */
    public static void loadAreas(String method, final Map<String, String> param)
    {
        // Static so selectCity, which SpinnerListDialog calls, can start it without an instance.
        // Its listeners use only static state.
        showLoader(true, "Getting area's");
        AreaRequest request = new AreaRequest(Request.Method.POST, ApiEndpoints.webServiceUrl + method
                , new AreasResponseListener(), new AreasErrorListener(), param);
        // Adding request to request queue
        AppUtils.addToRequestQueue(context, request);
    }

    /**
     * Select city and load its areas
     * @param i
     */
    public static void selectCity(Integer i)
    {
        // i is a row position from the city list. For cityIds [4, 9] and i = 1, the chosen city id
        // is 9.
        selectedCityId = cityIds.get(i);
        cityText.setText(cityNames.get(i));
        // An area of the city chosen before no longer applies
        selectedAreaId = 0;
        areaText.setText("");
        // Initiate array
        areaIds = new ArrayList<>();
        areaNames = new ArrayList<>();
        // Load area data
        Map<String, String> params = new HashMap<>();
        params.put("cityId", String.valueOf(selectedCityId));
        loadAreas(ApiEndpoints.areaMethod, params);
    }

    /**
     * Select area
     * @param i
     */
    public static void selectArea(Integer i)
    {
        // Indexes areaIds with the position from the area list, so it depends on
        // AreasResponseListener filling both lists together.
        selectedAreaId = areaIds.get(i);
        areaText.setText(areaNames.get(i));
    }

    /**
     * Show loader
     * @param status
     * @param msg
     */
    public static void showLoader(Boolean status, String msg)
    {
        // The text is set even when hiding, which is why callers pass null to clear it.
        loaderText.setText(msg);
        if(status) {
            loaderLayout.setVisibility(View.VISIBLE);
        } else {
            loaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Search area selected restaurants
     * @param method
     * @param param
     */
    public void searchRestaurants(String method, final Map<String, String> param)
    {
        // An instance method because the search listeners take this dialog as owner, so
        // SearchResultListener can dismiss it once results arrive.
        showLoader(true, "searching result...");
        SearchRequest request = new SearchRequest(SelectLocationDialog.this, Request.Method.POST
            , ApiEndpoints.webServiceUrl + method, new SearchResultListener(this), new SearchErrorListener(this), param);
        // Adding request to request queue
        AppUtils.addToRequestQueue(context, request);
    }
}
