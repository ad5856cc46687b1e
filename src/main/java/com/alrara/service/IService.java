package com.alrara.service;

/**
 * 所有Service业务类的父类接口;
 * 
 */

public interface IService {

}
