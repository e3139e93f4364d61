/*
 * Reusable pick-one list dialog. setup stores the strings, a header and a target tag before the
 * dialog is shown. The adapter builds one clickable row per string; a tap passes the row position
 * to selectItem, which calls SelectLocationDialog.selectCity or selectArea by target and then
 * closes the dialog. An empty or missing list makes the dialog dismiss itself.
 */
package com.lorlelor.gettme.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelor.gettme.R;
import com.lorlelor.gettme.util.AppUtils;

import java.util.ArrayList;

public class SpinnerListDialog extends android.support.v4.app.DialogFragment
{
    public SpinnerAdapter adapter;
    LinearLayout mainLayout;
    TextView headerText;
    ImageButton backButton;
    /**
     * target must be DialogCity or DialogArea for a pick to be stored. Any other value only closes
     * the dialog.
     */
    String target, headerTitle;
    /**
     * Static, so the latest setup call sets it for every instance.
     */
    static Context context;
    ArrayList<String> items;
    ListView listView;

    /**
     * Setup list
     * @param appContext
     * @param data
     * @param header
     * @param controllerTarget
     */
    public void setup(Context appContext, ArrayList<String> data, String header, String controllerTarget)
    {
        // Must be called before show, since onCreate and onCreateView read items, headerTitle and
        // target.
        context = appContext;
        items = data;
        headerTitle = header;
        target = controllerTarget;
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

        // With no items there is nothing to pick, so the dialog is dismissed as it is created.
        if(items == null || items.size() <= 0) {
            // Dismiss dialog box
            dismiss();
        }
    }

    /**
     * Create page view
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View v = inflater.inflate(R.layout.dialog_spinner_list, container);
        // Listview
        listView = (ListView) v.findViewById(R.id.lvSpList);
        // ImageButton
        backButton = (ImageButton) v.findViewById(R.id.ibBack);
        // Header Text
        headerText = (TextView) v.findViewById(R.id.tvHeader);
        // Main layout
        mainLayout = (LinearLayout) v.findViewById(R.id.rlMain);

        // Concatenating with an empty string turns a missing header into the text null.
        headerText.setText(""+headerTitle);
        // Back button click
        backButton.setOnClickListener(new SpinnerBackListener(this));

        // The back key and outside taps close the list without calling selectItem.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);

        try {
            // The same empty check as onCreate; here it also guards building the adapter.
            if(items != null && items.size() != 0) {
                // Call function to add items to listview
                adapter = new SpinnerAdapter(getActivity(), items);
                listView.setAdapter(adapter);
                // Fewer than six items shrink the panel to a fixed 300 pixels with the list
                // filling it. For example, four areas give a 300-pixel panel, while six or more
                // keep the layout's own size.
                if(items.size() < 6) {
                    mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                    listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } else {
                // Dismiss dialog box
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Select item from list
     * @param pos
     */
    public void selectItem(Integer pos)
    {
        try {
            // A null target makes the switch throw. The catch below only prints it, leaving the
            // dialog open.
            switch (target) {
                case "DialogCity":
                    SelectLocationDialog.selectCity(pos);
                    break;
                case "DialogArea":
                    SelectLocationDialog.selectArea(pos);
                    break;
            }

            // Dismiss dialog box
            dismiss();
            AppUtils.hideKeyboard(getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * List adapter
     */
    public class SpinnerAdapter extends BaseAdapter {
        Context context;
        private ArrayList<String> items;
        LayoutInflater inflater = null;
        /**
         * ListAdapter constructor
         * @param con
         * @param data
         */
        public SpinnerAdapter(Context con, ArrayList<String> data) {
            context = con;
            items = data;
            // Layout inflater
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Dialog that owns this adapter
         * @return SpinnerListDialog
         */
        SpinnerListDialog getOwner() {
            // Lets SpinnerItemClickListener reach the enclosing dialog through the adapter.
            return SpinnerListDialog.this;
        }

        /**
         * @return int
         */
        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * @param i
         * @return object
         */
        @Override
        public Object getItem(int i) {
            // Returns the position, not the label; getItemId does the same.
            return i;
        }

        /**
         * @param i
         * @return long
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * @param position
         * @param convertView
         * @param parent
         * @return View
         */
        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and gives it a click listener bound to this position.
            ViewHolder holder = new ViewHolder();
            View row = inflater.inflate(R.layout.list_item_spinner, null);
            holder.label = (TextView) row.findViewById(R.id.tv_spinnerListItem);
            holder.label.setText(items.get(position));
            row.setOnClickListener(new SpinnerItemClickListener(this, position));
            return row;
        }

        public class ViewHolder {
            TextView label;
        }
    }
}
