/*
 * Binds each StatisticsParmasBean row to the cells of the given layout, choosing the two input
 * cell ids from the type string. Values print with the adapter's current decimal scale. Both input
 * cells are registered as child click targets, so the host hears taps through BaseQuickAdapter's
 * item-child click mechanism.
 */
package com.quamemex.fq.calculator.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quamemex.fq.calculator.bean.StatisticsParmasBean;
import com.quamemex.fq.calculator.utils.DecimalFormatUtils;
import com.warrioren.and.R;

import java.util.List;

/**
 * Rows of the statistics table. type "0": one-variable (item_statistics: x in et_value, sample count
 * in et_sample); type "1": two-variable (adapter_statistics: x in iv_edit_x, y in tv_equalx).
 */
public class StatisticsAdapter extends BaseQuickAdapter<StatisticsParmasBean, BaseViewHolder> {
    private final String type;
    /**
     * Decimal places for printed values; setScale only stores the number, so the list must be
     * refreshed for it to show.
     */
    private int scale;

    public StatisticsAdapter(int layoutResId, List<StatisticsParmasBean> data, String type, int scale) {
        super(layoutResId, data);
        this.type = type;
        this.scale = scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticsParmasBean item) {
        // Any type other than "0" is treated as two-variable.
        boolean one = "0".equals(type);
        int first = one ? R.id.et_value : R.id.iv_edit_x;
        int second = one ? R.id.et_sample : R.id.tv_equalx;
        // In one-variable rows the sample count is cast to int, so 2.7 prints as 2; other values
        // round half up, e.g. 1.005 at scale 2 gives 1.01.
        helper.setText(R.id.tv_index, String.valueOf(item.getIndex()))
                .setText(first, DecimalFormatUtils.DoubleFormat(item.getxValue(), scale))
                .setText(second, one ? String.valueOf((int) item.getSampleNum()) : DecimalFormatUtils.DoubleFormat(item.getYjValue(), scale))
                .addOnClickListener(first, second);
        // inputSelect 1 highlights the first cell and 2 the second; any other value clears both,
        // and both are set each time so a reused view drops an old highlight.
        helper.getView(first).setSelected(item.getInputSelect() == 1);
        helper.getView(second).setSelected(item.getInputSelect() == 2);
    }
}
