package com.alrara.ui.fragment;

/**
 * Plain value holder; every field, including the temperature, is kept as a String. Fields are
 * package-private, so classes in this package can bypass the setters.
 */
class AirModel {
    String switchStatus;
    String temprature;
    String manyModel;
    
    /**
     * @return the switchStatus
     */
    public String getSwitchStatus() {
        return switchStatus;
    }
    
    /**
     * @param switchStatus the switchStatus to set
     */
    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }
    
    /**
     * @return the temprature
     */
    public String getTemprature() {
        return temprature;
    }
    
    /**
     * @param temprature the temprature to set
     */
    public void setTemprature(String temprature) {
        this.temprature = temprature;
    }
    
    /**
     * @return the manyModel
     */
    public String getManyModel() {
        return manyModel;
    }
    
    /**
     * @param manyModel the manyModel to set
     */
    public void setManyModel(String manyModel) {
        this.manyModel = manyModel;
    }
}
