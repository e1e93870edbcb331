package com.nordavik.school.common.config;

import java.util.ArrayList;
import java.util.List;

/**
 * App全局配置类
 */
public class AppConfig {

  //接口根路径 (the system property school.platform.url points it elsewhere, e.g. at the stand-in)
  public static final String URL_ROOT1 = System.getProperty("school.platform.url", "http://203.0.113.10:8091/");
  public static List<String> QuetnJson = new ArrayList<>();

  public static List<String> Ids = new ArrayList<>();

  public static Boolean permission = true;

  /**
   * 遥控器需要接收文件  -------草海市第一中学
   */
  public static final String RECEIVE_FILE_SPEC_SCHOOL = "草海市第一中学";


  /**
   * 遥控器需要接收文件  --------北师大草海附属学校
   */
  public static final String RECEIVE_FILE_SPEC_SCHOOL_TWO = "北师大草海附属学校";

  public static void restoreValues() {
    QuetnJson.clear();
  }
}
