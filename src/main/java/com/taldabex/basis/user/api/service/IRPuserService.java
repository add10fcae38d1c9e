/*
 * Declares the remote contract for fetching one puser by id, or the pusers of a project filtered
 * by name.
 */
package com.taldabex.basis.user.api.service;

import com.taldabex.basis.user.api.model.Puser;

import java.util.List;

public interface IRPuserService{

    
    public Puser getUserInfo(Long id);

    /**
     * 当前项目的相关人员信息
     */
    public List<Puser> getProjectPuser(Long projectId, String puserName);
}
