// Stand-in for cn.addapp.pickers.entity.County (android-pickers 1.0.3): a county.
package cn.addapp.pickers.entity;

public class County {
    private String cityId;
    private String areaId;
    private String areaName;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
