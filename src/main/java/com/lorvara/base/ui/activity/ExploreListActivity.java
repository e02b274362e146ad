/*
 * Shows the dashboard's explore section as a four-column grid below a toolbar whose back arrow
 * closes the screen. onCreate builds the view and asks the DashboardPresenter for the dashboard
 * config. The presenter then calls back through the IDashboardView methods. On success the config
 * is stored and init walks its sections, turning only the "explore" section's data into
 * IconLinkConfig items for a DashboardExploreListAdapter. On error a toast is shown and the grid
 * stays empty.
 */
package com.lorvara.base.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lorvara.assets.R;
import com.lorvara.base.adapter.DashboardExploreListAdapter;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.iview.IDashboardView;
import com.lorvara.base.model.DashboardConfig;
import com.lorvara.base.model.IconLinkConfig;
import com.lorvara.base.presenter.DashboardPresenter;
import com.lorvara.bike.databinding.ActivityExploreListBinding;
import com.lorvara.bike.ui.activity.BaseMvpActivity;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Acts as the view for DashboardPresenter, which createPresenter supplies to the base activity. Of
 * the callbacks, only the dashboard-config ones change the screen.
 */
public class ExploreListActivity extends BaseMvpActivity<IDashboardView, DashboardPresenter> implements IDashboardView {
    ActivityExploreListBinding binding;
    /**
     * Stays null until onGetDashboardConfigSuccess runs, so init must not be called before that.
     */
    DashboardConfig dashboardConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExploreListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.setTitle(getString(R.string.HomeHeaderExplore));
        setSupportActionBar(binding.toolbar);
        // The toolbar's navigation icon ends this activity directly rather than going up to a
        // parent screen.
        binding.toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        // Starts the only request this screen makes; the grid is filled later by the success
        // callback.
        loadDashboardConfig();
    }

    @Override
    public DashboardPresenter createPresenter() {
        return new DashboardPresenter(this);
    }

    @Override
    public void showProgressDialog(int requestCode) {

    }

    @Override
    public void dismissDialog() {
        dismissBaseDialog();
    }

    @Override
    public void onGetDashboardConfigComplete() {

    }

    @Override
    public void onGetDashboardConfigSuccess(BaseBean<DashboardConfig> response) {
        // Store the config before init, because init reads its sections from this field.
        dashboardConfig = response.getData();
        init();
    }

    @Override
    public void onGetDashboardConfigError() {
        // The error callback only warns the user; no retry is made and the grid keeps no adapter.
        showToast(getString(R.string.text_loading_failed));
    }

    @Override
    public void onGetWeatherForecastSuccess(BaseBean<JsonElement> data) {

    }

    @Override
    public void onGetWeatherForecastError() {

    }

    @Override
    public void onGetWeatherForecastComplete() {

    }

    /**
     * Sends the header content from getHeaderContent with the request.
     */
    private void loadDashboardConfig() {
        ((DashboardPresenter)getPresenter()).getDashboardConfig(getHeaderContent());
    }

    private void init() {
        JsonArray sectionsArray = dashboardConfig.getSections();
        // An empty sections array leaves the grid without a layout manager or adapter.
        if (sectionsArray.size() > 0) {
            Gson gson = new Gson();
            // TypeToken keeps the List<IconLinkConfig> element type, which a plain List.class
            // could not carry for Gson.
            Type listType = new TypeToken<List<IconLinkConfig>>(){}.getType();
            for (JsonElement e : sectionsArray) {
                JsonObject jsonObject = e.getAsJsonObject();
                // Each section must hold a "name" string, because it is read as a primitive with
                // no check that it is present.
                String name = jsonObject.getAsJsonPrimitive("name").getAsString();
                switch (name) {
                    case "banner":
                        // do nothing
                        break;
                    case "featured":
                        // do nothing
                        break;
                    case "explore":
                        // The section's "data" array is turned into JSON text and parsed back as a
                        // list of IconLinkConfig.
                        List<IconLinkConfig> exploreList = gson.fromJson(jsonObject.getAsJsonArray("data").toString(), listType);
                        // An empty explore list keeps the grid unset. If several sections are
                        // named "explore", each one replaces the layout manager and adapter, so
                        // the last one wins.
                        if (exploreList.size() > 0) {
                            final int spanCount = 4;
                            // Four columns laid out vertically, so ten items fill rows of 4, 4 and
                            // 2.
                            GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false);
                            binding.exploreList.setHasFixedSize(true);
                            binding.exploreList.setLayoutManager(layoutManager);

                            // The adapter gets the column count as a double, the same 4 that the
                            // layout manager uses.
                            DashboardExploreListAdapter exploreListAdapter = new DashboardExploreListAdapter(this, exploreList, (double)spanCount);
                            binding.exploreList.setAdapter(exploreListAdapter);
                        }
                        break;
                    case "locofun":
                        // do nothing
                        break;
                    default:
                        // do nothing
                        break;
                }

            }
        }

    }
}
