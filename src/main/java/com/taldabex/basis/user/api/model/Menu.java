/*
 * Serializable menu entry; SystemData builds its menu tree and its lookup by URL from these
 * objects, as SystemDataTest shows.
 */
package com.taldabex.basis.user.api.model;

import java.io.Serializable;

public class Menu implements Serializable {

    private Long id;

    /**
     * Id of the parent menu; SystemDataTest treats 0 as top level, which SystemData files under
     * SYSTEM_MENU_PARENT.
     */
    private Long parentId;

    private String name;

    private String url;

    /**
     * SystemData keys SYSTEM_MENU_AUTH by this value, so once it changes and the menu is synced
     * again, the menu is found only under the new value.
     */
    private String actionBaseurl;

    private String target;

    private Integer sort;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActionBaseurl() {
        return actionBaseurl;
    }

    public void setActionBaseurl(String actionBaseurl) {
        this.actionBaseurl = actionBaseurl;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
