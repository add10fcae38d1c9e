/*
 * Serializable role; menuIds holds comma-separated menuId:auth pairs such as ",1:15,2:31,", which
 * PuserUtil.getMenuAuth searches and PuserUtil.reloadMenus rewrites as "1:15|2:31".
 */
package com.taldabex.basis.user.api.model;

import java.io.Serializable;

public class Role implements Serializable {

    private Long id;

    private String name;

    private String menuIds;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMenuIds() {
        return menuIds;
    }

    public void setMenuIds(String menuIds) {
        this.menuIds = menuIds;
    }
}
