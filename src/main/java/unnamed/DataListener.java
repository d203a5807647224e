package unnamed;

import com.huawei.location.lite.common.chain.Data;

/**
 * Success and failure both carry a Data result, so failures can report details.
 */
public interface DataListener {

  /**
   * 处理成功。
   *
   * @param data 处理结果数据
   */
  void onSuccess(Data data);

  /**
   * 处理失败。
   *
   * @param data 处理结果数据
   */
  void onFailure(Data data);
}
