package com.lorvara.bike.feature.biking;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {}
        
        public static final int ic_map_pin_flag = 2131231219;
        public static final int ic_maproute = 2131231220;
        public static final int rounded_corner_bg = 2131231458;
        public static final int ic_close_24 = 2131231156;
    }

    public static final class id {
        private id() {}
        public static final int contentContainer = 2131362254;
        public static final int btnFinish = 2131362096;
        public static final int tvDuration = 2131363362;
        public static final int toolbar = 2131363296;
        public static final int tvConsumption = 2131363356;
        public static final int mapContainer = 2131362672;
        public static final int tvCouponOffer = 2131363358;
        public static final int tvEndTimeLabel = 2131363366;
        public static final int tvStartTimeLabel = 2131363370;
        public static final int tvCouponOfferLabel = 2131363359;
        public static final int tvConsumptionLabel = 2131363357;
        public static final int btnReport = 2131362097;
        public static final int tvStartTime = 2131363369;
        public static final int defaultMapIcon = 2131362322;
        public static final int bottomActionsContainer = 2131362070;
        public static final int tvDistance = 2131363360;
        public static final int mapView = 2131362675;
        public static final int tvEndTime = 2131363365;
        public static final int btnShareIcon = 2131362098;
        public static final int tvDurationLabel = 2131363363;
        public static final int tvWarning = 2131363373;
        public static final int tvDistanceLabel = 2131363361;
        public static final int mapErrorText = 2131362674;
        public static final int mapErrorContainer = 2131362673;
    }

    public static final class layout {
        private layout() {}
        public static final int activity_biking_details = 2131558433;
    }

    public static final class raw {
        private raw() {}
        public static final int map_style_dark = 2131886089;
    }
}
