package com.ixdevo.control.project.utils;

/**
 * 折线图数据接口，显示折线图数据的模型必须实现此接口
 */
public interface ILineChartData {
  /**
   * 得到折线图要显示的数据
   */
  public float getValue();

  /**
   * 得到折线图对应数据所要显示的标签名称
   */
  public String getLabelName();
}
