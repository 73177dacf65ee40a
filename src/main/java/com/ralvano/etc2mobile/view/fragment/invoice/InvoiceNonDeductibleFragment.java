/*
 * Shows a three-level selectable tree of sample invoice amounts and a running total, with a
 * select-all box and a next button. createContentView binds the views and then calls initTree.
 * initTree builds the sample models, converts them to node beans and attaches a
 * TreeInvoiceAdapter. The adapter's check callback recomputes the total with sumCheckedMoney,
 * which counts a checked child only when its parent is not already counted. The select-all box
 * sets every node's checked state and totals with sumLeafMoney.
 */
package com.ralvano.etc2mobile.view.fragment.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.TreeInvoiceAdapter;

import com.ralvano.etc2mobile.data.entity.InvoiceNonDeductibleFirstModel;
import com.ralvano.etc2mobile.data.entity.InvoiceNonDeductibleSecondModel;
import com.ralvano.etc2mobile.data.entity.InvoiceNonDeductibleThirdModel;
import com.ralvano.etc2mobile.data.entity.MyNodeBean;
import com.ralvano.etc2mobile.data.entity.Node;
import com.ralvano.etc2mobile.mvp.other.view.impl.ApplyInvoiceActivity;
import com.ralvano.etc2mobile.view.fragment.BaseFragment;
import com.ralvano.etc2mobile.view.ui.tree.TreeHelper;
import com.ralvano.etc2mobile.view.ui.tree.TreeListViewAdapter;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 不可抵扣发票
 */
public class InvoiceNonDeductibleFragment extends BaseFragment implements View.OnClickListener{
    private TextView totalText;
    private Button nextButton;
    private ListView treeListView;
    List<InvoiceNonDeductibleFirstModel> firstLevelModels;
    private CheckBox selectAllBox;//全选按钮
    /**
     * Set by the select-all box; the check callback resets it.
     */
    private boolean allChecked;//是否全部勾选
    /**
     * Amount last shown in totalText, either from sumCheckedMoney or from sumLeafMoney.
     */
    private double total;
    private TreeInvoiceAdapter<MyNodeBean> treeAdapter;
    /**
     * Holds the adapter's full node list, taken at the last select-all click, and stays null until
     * then; the check callback compares against its size.
     */
    private List<Node> checkedNodes;

    private List<MyNodeBean> nodeBeans = new ArrayList<>();
    private void initTree() {
        // If building the data throws, the stack trace is printed and the adapter is built from
        // nodeBeans as it then stands, at first an empty list.
        try {
            buildTestData();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            treeAdapter = new TreeInvoiceAdapter<MyNodeBean>(treeListView, getActivity(),
                    nodeBeans, 0,false);
            treeAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onCheckChange(Node node, int position, List<Node> checkedNodes) {
                    // Only after a select-all click: if the adapter's list has the same size as
                    // the full node list, the box is ticked; otherwise it is cleared. Before any
                    // select-all, the box is left alone.
                    if(InvoiceNonDeductibleFragment.this.checkedNodes !=null
                            && InvoiceNonDeductibleFragment.this.checkedNodes.size()>0){
                        if(InvoiceNonDeductibleFragment.this.checkedNodes != null
                                && InvoiceNonDeductibleFragment.this.checkedNodes.size() != checkedNodes.size()){
                            selectAllBox.setChecked(false);
                            allChecked=false;
                        }else{
                            selectAllBox.setChecked(true);
                            allChecked=true;
                        }
                    }
                    total = sumCheckedMoney(checkedNodes);
                    totalText.setText("总计:¥"+total);
                }

                @Override
                public void onClick(Node node, int position) {
                    // Only leaf taps show a toast with the node name; checking is reported through
                    // onCheckChange.
                    if(node.isLeaf()){
                        Toast.makeText(getActivity(), node.getName(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            // Constructor failures are only printed, and setAdapter below still runs with whatever
            // treeAdapter holds.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        treeListView.setAdapter(treeAdapter);

        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between checking and clearing all nodes.
                if(allChecked) allChecked=false;
                else allChecked=true;
                // Every node from the adapter is set to the new state and kept in the field, which
                // the check callback then uses as its size reference.
                checkedNodes = treeAdapter.getAllNodes();
                for(int i=0;i<checkedNodes.size();++i){
                    checkedNodes.get(i).setChecked(allChecked);
                }
                // Redraws the rows so the checkboxes show the new state.
                treeAdapter.notifyDataSetChanged();
                // When everything is checked, only type-0 amounts are summed. The sample data, if
                // its first level maps to type 0, gives 4 × 18 = 72.
                if(allChecked)
                    total = sumLeafMoney(checkedNodes);
                else
                    total=0;
                totalText.setText("总计:￥"+total);
            }
        });
    }

    /**
     * 计算所有类型为 0 的节点金额之和
     * @param checkedNodes 所有节点
     * @return 类型为 0 的节点金额之和
     */
    private double sumLeafMoney(List<Node> checkedNodes){
        double total = 0;
        for(int i=0;i<checkedNodes.size();++i){
            // Each amount is parsed with Double.valueOf, so a non-numeric money string throws
            // NumberFormatException.
            if(checkedNodes.get(i).getType() == 0) total += Double.valueOf(checkedNodes.get(i).getMoney());
        }
        return total;
    }
    /**
     * 计算被选中节点的金额之和，上级已计入时不再重复计算下级
     */
    private double sumCheckedMoney(List<Node> checkedNodes){
        double total = 0;
        // Maps a node id to the level that counted it: 0 for type-0 nodes, 1 for type-1 nodes.
        // Later passes use it to find children whose parent is already in the total.
        Map<Integer,Integer> chooseNodes = new HashMap();
        for(int i=0;i<checkedNodes.size();++i){
            if(checkedNodes.get(i).getType() == 0) {
                total += Double.valueOf(checkedNodes.get(i).getMoney());
                chooseNodes.put(checkedNodes.get(i).getId(),0);
            }
        }
        // Each type-1 amount is added and then taken off again if its pId is a checked type-0 id.
        // For example, a parent at 18 with a checked child at 3 gives 18 + 3 − 3 = 18.
        for(int i=0;i<checkedNodes.size();++i) {
            if(checkedNodes.get(i).getType() == 1) {
                total += Double.valueOf(checkedNodes.get(i).getMoney());//先默认加上
                //检查其上级是否已计入
                for(Map.Entry<Integer,Integer> entry:chooseNodes.entrySet()){
                    int id=entry.getKey();int num=entry.getValue();
                    if(checkedNodes.get(i).getpId()==id&&num==0){
                        total -= Double.valueOf(checkedNodes.get(i).getMoney());//minus
                    }
                }
                //加入至下一级节点的计算容器
                chooseNodes.put(checkedNodes.get(i).getId(),1);
            }
        }
        // Type-2 amounts follow the same rule against checked type-1 parents. Continuing the
        // example, a grandchild at 1 under the checked child gives 18 + 1 − 1, so the total stays
        // 18.
        for(int i=0;i<checkedNodes.size();++i) {
            if(checkedNodes.get(i).getType() == 2) {
                total+=Double.valueOf(checkedNodes.get(i).getMoney());//默认加上
                for(Map.Entry<Integer,Integer> entry:chooseNodes.entrySet()){
                    int id=entry.getKey();int num=entry.getValue();
                    if(checkedNodes.get(i).getpId()==id&&num==1){
                        total -= Double.valueOf(checkedNodes.get(i).getMoney());//上级已计入则减去
                    }
                }
            }
        }
        return total;
    }


    /**
     * 虚拟可选树数据
     * @throws IllegalAccessException
     */
    private void buildTestData() throws IllegalAccessException {
        // Builds 4 first-level models at "18", each with 2 second-level models at "3", each with 3
        // third-level models at "1": 4, 8 and 24 models in all.
        firstLevelModels = new ArrayList<>();
        for(int i=0;i<4;i++){
            InvoiceNonDeductibleFirstModel firstModel = new InvoiceNonDeductibleFirstModel();
            List<InvoiceNonDeductibleSecondModel> secondModels = new ArrayList<>();
            firstModel.setName("第一级"+i);
            firstModel.setMoney("18");
            firstModel.setListSecondModel(secondModels);
            firstLevelModels.add(firstModel);
            for(int j=0;j<2;j++){
                InvoiceNonDeductibleSecondModel secondModel = new InvoiceNonDeductibleSecondModel();
                List<InvoiceNonDeductibleThirdModel> thirdModels = new ArrayList<>();
                secondModel.setName("第二级"+j);
                secondModel.setMoney("3");
                secondModel.setListThirdModel(thirdModels);
                secondModels.add(secondModel);
                for(int k=0;k<3;k++){
                    InvoiceNonDeductibleThirdModel thirdModel = new InvoiceNonDeductibleThirdModel();
                    thirdModel.setName("第三级"+k);
                    thirdModel.setMoney("1");
                    thirdModel.setAddress("北京朝阳区"+k);
                    thirdModels.add(thirdModel);
                }
            }
        }
        // Replaces nodeBeans with the converted list that the adapter is built from.
        nodeBeans = TreeHelper.coverBean2node(firstLevelModels);
    }


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's own layout parameters are not applied.
        View view = inflater.inflate(R.layout.fragment_invoice_apply_1, null);
         totalText = view.findViewById(R.id.text_balance);
         nextButton = view.findViewById(R.id.btn_next);
         treeListView = view.findViewById(R.id.tree_lv);
         selectAllBox = view.findViewById(R.id.cb_select_all);
          nextButton.setOnClickListener(this);
        // Must run after the lookups above, since initTree uses treeListView, selectAllBox and
        // totalText.
        initTree();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_next:
                // Opens the same title and address screen as the invoice apply page, under request
                // code 101.
                startActivityForResult(
                        ApplyInvoiceActivity.newIntent(hostActivity, "索要发票", true, false),
                        101);
                break;

            default:
                break;
        }
    }
}
