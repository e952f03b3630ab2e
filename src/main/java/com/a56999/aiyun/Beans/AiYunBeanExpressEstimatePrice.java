/*
 * Holds a fare estimate: the headline and carpool prices as doubles plus display strings, discount
 * and market data, a seat count, and a nested DetailBean with distance, duration and the fee
 * breakdown. The two toString methods work together. The outer one calls detail.toString() first
 * and appends its own fields, giving one ampersand-joined key=value string built from both
 * objects. Values are concatenated raw, with no URL encoding, so a value that itself contains & or
 * = would split into extra pairs if the text is later parsed.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;

/**
 * The outer class implements Serializable. Its double and int fields default to 0.0 and 0 when
 * never set, so a missing price reads as 0.0.
 */
public class AiYunBeanExpressEstimatePrice implements Serializable{

    /**
     * detail : {"distance":"4.26","duration":"15","startprice":"15","startprice_status":false,"night_fee_status":false,"far_fee_status":false}
     * price : 17.0
     */

    private String priceStr;//起步价
    private String pinchePriceStr;//拼车价
    private String discountStr;//拼车折扣

    /**
     * price holds the estimate number, 17.0 in the sample above. No code here derives priceStr,
     * pinchePriceStr or discountStr from these doubles; each is set on its own.
     */
    private double price;
    private double cutPrice;
    private double otherPrice;
    private double discountMoney;
    private String market_id;
    private String discount_type;
    private double pinchePrice;
    /**
     * seats is an int and prints as a bare integer in toString, for example seats=0 when unset.
     */
    private int seats;

    /**
     * express_to_taxi is held as a String, so any yes/no test needs a string compare. Its tips
     * text is stored independently of it.
     */
    private String express_to_taxi;

    private String express_to_taxi_tips;

    private DetailBean detail;

    public void setExpress_to_taxi(String express_to_taxi){
        this.express_to_taxi = express_to_taxi;
    }

    public String getExpress_to_taxi(){
        return  express_to_taxi;
    }

    public void setExpress_to_taxi_tips(String express_to_taxi_tips){
        this.express_to_taxi_tips = express_to_taxi_tips;
    }

    public String getExpress_to_taxi_tips(){
        return  express_to_taxi_tips;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getPinchePriceStr() {
        return pinchePriceStr;
    }

    public void setPinchePriceStr(String pinchePriceStr) {
        this.pinchePriceStr = pinchePriceStr;
    }

    public String getDiscountStr() {
        return discountStr;
    }

    public void setDiscountStr(String discountStr) {
        this.discountStr = discountStr;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCutPrice() {
        return cutPrice;
    }

    public void setCutPrice(double cutPrice) {
        this.cutPrice = cutPrice;
    }

    public double getOtherPrice() {
        return otherPrice;
    }

    public void setOtherPrice(double otherPrice) {
        this.otherPrice = otherPrice;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getMarket_id() {
        return market_id;
    }

    public void setMarket_id(String market_id) {
        this.market_id = market_id;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public double getPinchePrice() {
        return pinchePrice;
    }

    public void setPinchePrice(double pinchePrice) {
        this.pinchePrice = pinchePrice;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    /**
     * Builds a query-string-like text that starts with detail's fields and then adds "&price=...".
     * For example price 17 gives "...&ltflag=null&price=17.0&cutPrice=0.0...". detail must be set
     * first, otherwise this throws NullPointerException. priceStr, pinchePriceStr, discountStr and
     * the express_to_taxi fields never appear in the output. Null strings print as "null".
     */
    @Override
    public String toString() {
        // After the detail part, the keys follow in this order: price, cutPrice, otherPrice,
        // discountMoney, market_id, discount_type, pinchePrice, seats. The doubles print with
        // Java's default formatting, so 17 becomes 17.0.
        return detail.toString()+"&price="+price+"&cutPrice="+cutPrice+"&otherPrice="+otherPrice+"&discountMoney="+discountMoney+"&market_id="+market_id
                +"&discount_type="+discount_type+"&pinchePrice="+pinchePrice+"&seats="+seats;
    }

    /**
     * DetailBean is a static nested holder, so it can be built without an outer instance.
     * Distance, duration and the price parts are Strings, while the three status flags are
     * booleans that default to false.
     */
    public static class DetailBean {
        /**
         * distance : 4.26
         * duration : 15
         * startprice : 15
         * startprice_status : false
         * night_fee_status : false
         * far_fee_status : false
         * nightfeePrice
         * farawayPrice
         * farawayDistance
         * distancePrice
         * timePrice
         */

        private String distance;
        private String duration;
        private String startprice;
        private boolean startprice_status;
        private boolean night_fee_status;
        private boolean far_fee_status;
        /**
         * nightfeePrice is stored and has accessors but does not appear in DetailBean.toString,
         * unlike farawayPrice, farawayDistance, distancePrice and timePrice.
         */
        private String nightfeePrice;
        private String farawayPrice;
        private String farawayDistance;
        private String distancePrice;
        private String timePrice;
        /**
         * ltflag has no sample above; it is printed last in toString, as ltflag=null when unset.
         */
        private String ltflag;

        public String getNightfeePrice() {
            return nightfeePrice;
        }

        public void setNightfeePrice(String nightfeePrice) {
            this.nightfeePrice = nightfeePrice;
        }

        public String getFarawayPrice() {
            return farawayPrice;
        }

        public void setFarawayPrice(String farawayPrice) {
            this.farawayPrice = farawayPrice;
        }

        public String getFarawayDistance() {
            return farawayDistance;
        }

        public void setFarawayDistance(String farawayDistance) {
            this.farawayDistance = farawayDistance;
        }

        public String getDistancePrice() {
            return distancePrice;
        }

        public void setDistancePrice(String distancePrice) {
            this.distancePrice = distancePrice;
        }

        public String getTimePrice() {
            return timePrice;
        }

        public void setTimePrice(String timePrice) {
            this.timePrice = timePrice;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getStartprice() {
            return startprice;
        }

        public void setStartprice(String startprice) {
            this.startprice = startprice;
        }

        public boolean isStartprice_status() {
            return startprice_status;
        }

        public void setStartprice_status(boolean startprice_status) {
            this.startprice_status = startprice_status;
        }

        public boolean isNight_fee_status() {
            return night_fee_status;
        }

        public void setNight_fee_status(boolean night_fee_status) {
            this.night_fee_status = night_fee_status;
        }

        public boolean isFar_fee_status() {
            return far_fee_status;
        }

        public void setFar_fee_status(boolean far_fee_status) {
            this.far_fee_status = far_fee_status;
        }

        public String getLtflag() {
            return ltflag;
        }

        public void setLtflag(String ltflag) {
            this.ltflag = ltflag;
        }

        @Override
        public String toString() {
            // The four price parts come first, then distance, duration, startprice, the three
            // flags and ltflag. With the sample above and the price parts unset, the result is
            // "farawayPrice=null&farawayDistance=null&distancePrice=null&timePrice=null&distance=4.26&duration=15&startprice=15&startprice_status=false&night_fee_status=false&far_fee_status=false&ltflag=null".
            return "farawayPrice="+farawayPrice+"&farawayDistance="+farawayDistance+"&distancePrice="+distancePrice+"&timePrice="+timePrice+
                    "&distance="+distance+"&duration="+duration+"&startprice="+startprice+"&startprice_status="+startprice_status+
                    "&night_fee_status="+night_fee_status+"&far_fee_status="+far_fee_status+"&ltflag="+ltflag;
        }
    }
}
