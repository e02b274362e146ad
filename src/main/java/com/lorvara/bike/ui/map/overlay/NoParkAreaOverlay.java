/*
 * Draws no-parking areas as borderless filled polygons coloured by level, and keeps them in step
 * with new lists. addToMap draws every area of the current list and tags each polygon with its
 * area id. update adds polygons for ids absent from the previous list, and removes polygons whose
 * ids are absent from the new list both from the map and from mPolygons. removeFromMap removes and
 * forgets every polygon and drops the list, so the next update redraws from scratch.
 */
package com.lorvara.bike.ui.map.overlay;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.lorvara.assets.R;
import com.lorvara.bike.bean.NoParksBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NoParkAreaOverlay {
    private Context context;
    private GoogleMap googleMap;
    private Resources resources;
    /**
     * Mirrors the polygons currently on the map; update and removeFromMap both prune it as they
     * remove.
     */
    private ArrayList<Polygon> mPolygons = new ArrayList<>();
    /**
     * Last list drawn; null sends update down the full-draw path.
     */
    private List<NoParksBean.NoParkDetail> areas;

    public NoParkAreaOverlay(Context context, GoogleMap googleMap, List<NoParksBean.NoParkDetail> areas, Resources resources) {
        this.context = context;
        this.googleMap = googleMap;
        this.areas = areas;
        this.resources = resources;
    }


    //Update the areas on the map
public void update(List<NoParksBean.NoParkDetail> areas) {
    // With a null list, removeFromMap clears this.areas, so the branch below stores null and
    // addToMap draws nothing.
    if (areas == null) removeFromMap();
    if (this.areas == null) {
        this.areas = areas;
        addToMap();
        return;
    }
    Map<String, String> m = new HashMap<>();
    // The previous list is kept only for the id comparison below.
    List<NoParksBean.NoParkDetail> oldAreas = this.areas;
    this.areas = areas;
    //check for not exist new add
    try {
        for (int i = 0; i < this.areas.size(); i++) {
            NoParksBean.NoParkDetail detail = this.areas.get(i);
            // Matching is by id alone, so a redrawn area with a known id but new points or level
            // keeps its old polygon.
            if (!sameAreaExist(detail, oldAreas)) {
                Polygon polygon = googleMap.addPolygon(getPolygonOptions(detail));
                mPolygons.add(polygon);
                polygon.setTag(detail.getId());
            }
            // Ids are compared as strings, e.g. id 7 is stored as "7" and the Integer tag 7
            // becomes "7" below.
            m.put(String.valueOf(detail.getId()), "");
        }
        //remove not in added list
        for (Iterator<Polygon> it = mPolygons.iterator(); it.hasNext(); ) {
            Polygon polygon = it.next();

            // Newly added polygons carry ids from the new list, so only older polygons can be
            // removed here.
            if (!m.containsKey(String.valueOf((Integer) polygon.getTag()))) {
                polygon.remove();
                it.remove();
            }

        }
    }catch (Throwable t){
        // A throwable stops update midway: the new list is already stored while only some polygons
        // have been added or removed.
        t.printStackTrace();
    }
}
    //not exist return false
    private boolean sameAreaExist(NoParksBean.NoParkDetail detail, List<NoParksBean.NoParkDetail> old) {
        for (int i = 0; i < old.size(); i++) {
            // Linear scan, so update makes up to old size times new size comparisons.
            if (old.get(i).getId() == detail.getId()) {
                return true;
            }
        }
        return false;
    }

    //Add area to the maps
    public void addToMap() {
        // Draws every area without checking what is already drawn; two calls draw each area twice.
        if (areas != null) {
            Polygon polygon;
            try {
                for (int i = 0; i < areas.size(); i++) {
                    polygon = googleMap.addPolygon(getPolygonOptions(areas.get(i)));
                    mPolygons.add(polygon);
                    polygon.setTag(areas.get(i).getId());
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    //Remove the area from the map
    public void removeFromMap() {
        if (mPolygons != null) {
            for (Polygon polygon : mPolygons) {
                polygon.remove();
            }
            // Cleared so the next addToMap or update starts with no tracked polygons.
            mPolygons.clear();
        }
        // Dropping the list makes the next update draw its argument in full.
        if (areas != null) areas = null;
    }

    //Get polygon options for a polygon
    private PolygonOptions getPolygonOptions(NoParksBean.NoParkDetail area) {
        List<NoParksBean.NoParkPointBean> points = area.getPoint();
        String level = area.getLevel();
        int strokeColor = getPolygonStrokeColor(level);
        int shadeColor = getPolygonShadeColor(level);

        //Add all the points of the area to the options
        PolygonOptions options = new PolygonOptions()
                .fillColor(shadeColor)
                .strokeColor(strokeColor)
                .strokeWidth( 0.0f);
        for (NoParksBean.NoParkPointBean b : points) {
            options.add(new LatLng(b.getLat(), b.getLng()));
        }

        return options;
    }

    //Get the center point of the polygon
    private LatLng getPolygonCenterPoint(List<NoParksBean.NoParkPointBean> points) {
        LatLng centerLatLng = null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // pass the values of polygon to builder.
        for (int i = 0; i < points.size(); i++) {
            builder.include(new LatLng(points.get(i).getLat(), points.get(i).getLng()));
        }
        LatLngBounds bounds = builder.build();
        centerLatLng = bounds.getCenter();
        return centerLatLng;
    }

    //Get the right color for the polygon stroke
    private int getPolygonStrokeColor(String level) {
        int strokeColor;
        // Levels "1", "2", "3", "4" and "6" each get their own colour; "5" and any other value
        // fall to red, and a null level throws.
        switch (level) {
            case "1":
                strokeColor = context.getResources().getColor(R.color.orange);
                break;
            case "2":
                strokeColor = context.getResources().getColor(R.color.red);
                break;
            case "3":
                strokeColor = context.getResources().getColor(R.color.yellow);
                break;
            case "4":
                strokeColor = context.getResources().getColor(R.color.grey600);
                break;
            case "6":
                strokeColor = context.getResources().getColor(R.color.white);
                break;
            default:
                strokeColor = context.getResources().getColor(R.color.red);
                break;
        }
        return strokeColor;
    }

    //Get the right color for the polygon fill
    private int getPolygonShadeColor(String level) {
        int shadeColor;
        // Uses the same level keys as the stroke, mapping them to the with_opacity colours, with
        // red_with_opacity for any unlisted level.
        switch (level) {
            case "1":
                shadeColor = context.getResources().getColor(R.color.orange_with_opacity);
                break;
            case "2":
                shadeColor = context.getResources().getColor(R.color.red_with_opacity);
                break;
            case "3":
                shadeColor = context.getResources().getColor(R.color.yellow_with_opacity);
                break;
            case "4":
                shadeColor = context.getResources().getColor(R.color.grey_with_opacity);
                break;
            case "6":
                shadeColor = context.getResources().getColor(R.color.white_with_opacity);
                break;
            default:
                shadeColor = context.getResources().getColor(R.color.red_with_opacity);
                break;
        }
        return shadeColor;
    }
}
