/*
 * Serializable staff user as passed through the HTTP invoker services; roleId points at a Role's
 * id, and projectId is what getProjectPuser filters on in RemoteServiceTest.
 */
package com.taldabex.basis.user.api.model;

import java.io.Serializable;

public class Puser implements Serializable {

    private Long id;

    private Long roleId;

    private String name;

    private Long projectId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }
}
