/*
 * Carries a driver's settings: work state, city state, a verification status and failure message
 * for each of four services, and two nested beans for bus and free-ride details. It is a plain
 * holder whose getters and setters store and return values with no checks and no derived fields.
 * The int status fields default to 0 when never set, so an absent value cannot be told apart from
 * an explicit 0. Unset strings and nested beans stay null.
 */
package com.a56999.aiyun.Beans;

public class AiYunBeanDriverSettings {

    /**
     * freeride_msg : 您没有验证通过的包车-往返
     * isFreeRide : 0
     * taxi_msg : 您没有验证通过的包车订单
     * express_msg : 您没有验证通过的专车订单
     */

    private String is_expand;
    /**
     * The three *_msg strings and isFreeRide have samples in the block above. isFreeRide is an
     * int, sample 0, while is_expand is kept as text.
     */
    private String freeride_msg;
    private int isFreeRide;
    private String taxi_msg;
    private String express_msg;

    private String express_verify_msg;//专线验证失败提示信息
    private String taxi_verify_msg;//包车验证失败提示信息
    private String bus_verify_msg;//定制大巴验证失败提示信息
    /**
     * free_verify_msg and free_verify_status follow the same pattern as the commented express,
     * taxi and bus pairs but have no comment of their own.
     */
    private String free_verify_msg;

    private int express_verify_status;//专线验证状态
    private int  taxi_verify_status;//包车验证状态
    private int  bus_verify_status;//定制大巴验证状态
    private int free_verify_status;

    private int work_type;//0与1 待班中/空班中   2 服务中

    /**
     * city_status is an int with no documented range; when unset it reads 0.
     */
    private int city_status;

    /**
     * busInfo and freeRideInfo hold references to nested beans. The getters return these same
     * objects, so changes made through them show up in this settings object.
     */
    private AiYunBeanBusList busInfo ;
    private AiYunBeanFreeRideJourney freeRideInfo ;


    /**
     * is_expand is stored as a String with no parsing, unlike the int status fields.
     */
    public void setIs_expand(String is_expand){
        this.is_expand = is_expand;
    }
    public String getIs_expand(){
        return this.is_expand;
    }

    public int getFree_verify_status() {
        return free_verify_status;
    }

    public void setFree_verify_status(int free_verify_status) {
        this.free_verify_status = free_verify_status;
    }

    public String getExpress_verify_msg() {
        return express_verify_msg;
    }

    public void setExpress_verify_msg(String express_verify_msg) {
        this.express_verify_msg = express_verify_msg;
    }

    public String getTaxi_verify_msg() {
        return taxi_verify_msg;
    }

    public void setTaxi_verify_msg(String taxi_verify_msg) {
        this.taxi_verify_msg = taxi_verify_msg;
    }

    public String getFree_verify_msg() {
        return free_verify_msg;
    }

    public void setFree_verify_msg(String free_verify_msg) {
        this.free_verify_msg = free_verify_msg;
    }

    public String getBus_verify_msg() {
        return bus_verify_msg;
    }

    public void setBus_verify_msg(String bus_verify_msg) {
        this.bus_verify_msg = bus_verify_msg;
    }

    public int getExpress_verify_status() {
        return express_verify_status;
    }

    public void setExpress_verify_status(int express_verify_status) {
        this.express_verify_status = express_verify_status;
    }

    public int getBus_verify_status() {
        return bus_verify_status;
    }

    public void setBus_verify_status(int bus_verify_status) {
        this.bus_verify_status = bus_verify_status;
    }

    public int getTaxi_verify_status() {
        return taxi_verify_status;
    }

    public void setTaxi_verify_status(int taxi_verify_status) {
        this.taxi_verify_status = taxi_verify_status;
    }

    public int getWork_type() {
        return work_type;
    }

    public void setWork_type(int work_type) {
        this.work_type = work_type;
    }

    public int getCity_status() {
        return city_status;
    }

    public void setCity_status(int city_status) {
        this.city_status = city_status;
    }

    public String getTaxi_msg() {
        return taxi_msg;
    }

    public void setTaxi_msg(String taxi_msg) {
        this.taxi_msg = taxi_msg;
    }

    public int getIsFreeRide() {
        return isFreeRide;
    }

    public void setIsFreeRide(int isFreeRide) {
        this.isFreeRide = isFreeRide;
    }

    public String getExpress_msg() {
        return express_msg;
    }

    public void setExpress_msg(String express_msg) {
        this.express_msg = express_msg;
    }

    public String getFreeride_msg() {
        return freeride_msg;
    }

    public void setFreeride_msg(String freeride_msg) {
        this.freeride_msg = freeride_msg;
    }

    public AiYunBeanFreeRideJourney getFreeRideInfo() {
        return freeRideInfo;
    }

    public void setFreeRideInfo(AiYunBeanFreeRideJourney freeRideInfo) {
        this.freeRideInfo = freeRideInfo;
    }

    public AiYunBeanBusList getBusInfo() {
        return busInfo;
    }

    public void setBusInfo(AiYunBeanBusList busInfo) {
        this.busInfo = busInfo;
    }
}
