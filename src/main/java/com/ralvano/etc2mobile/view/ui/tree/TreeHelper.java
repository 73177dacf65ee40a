/*
 * Builds a flattened tree of Node objects for list display. Data objects are read into Nodes by
 * reflection and linked by id and pId. getSortedNodes then flattens them depth-first from the
 * roots, and filterVisibleNode picks the rows to show from that ordered list. setNodeChecked sends
 * a check state down to descendants and recomputes the ancestors, while coverBean2node numbers a
 * three-level invoice model so it fits the same id/pId linking.
 */
package com.ralvano.etc2mobile.view.ui.tree;

import com.ralvano.etc2mobile.data.entity.InvoiceNonDeductibleFirstModel;
import com.ralvano.etc2mobile.data.entity.InvoiceNonDeductibleSecondModel;
import com.ralvano.etc2mobile.data.entity.InvoiceNonDeductibleThirdModel;
import com.ralvano.etc2mobile.data.entity.MyNodeBean;
import com.ralvano.etc2mobile.data.entity.Node;
import com.ixvedor.mobile.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TreeHelper {
    /**
     * Appends node and then its subtree depth-first, so the list comes out in display order. A
     * node is expanded when currentLevel is at most defaultExpandLevel; deeper nodes keep whatever
     * state they had. Roots start at level 1, so a level of 1 opens only the roots and 0 opens
     * nothing.
     */
    private static void addNode(List<Node> nodes, Node node, int defaultExpandLevel, int currentLevel) {
        nodes.add(node);
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }

        if (node.isLeaf()) return;

        for (int i = 0; i < node.getChildrenNodes().size(); i++) {
            addNode(nodes, node.getChildrenNodes().get(i), defaultExpandLevel, currentLevel + 1);
        }
    }

    /**
     * Reads the declared fields id, pId, type, name and money of each object through reflection,
     * leaving -1 or null when a field is absent. Reading an int field with getInt requires an
     * int-compatible type; otherwise IllegalArgumentException propagates.
     */
    public static <T> List<Node> convertData2Nodes(List<T> datas, boolean hideChecked) throws IllegalAccessException, IllegalArgumentException {
        List<Node> nodes = new ArrayList<Node>();

        for (T t : datas) {
            String name = null;
            String money = null;
            int id = -1;
            int pId = -1;
            int type = -1;
            Class<?> dataClass = t.getClass();
            Field[] fields = dataClass.getDeclaredFields();
            for (Field field : fields) {
                if ("id".equals(field.getName())) {
                    field.setAccessible(true);
                    id = (int) field.getInt(t);
                }
                if ("pId".equals(field.getName())) {
                    field.setAccessible(true);
                    pId = (int) field.getInt(t);
                }
                if ("type".equals(field.getName())) {
                    field.setAccessible(true);
                    type = (int) field.getInt(t);
                }
                if ("name".equals(field.getName())) {
                    field.setAccessible(true);
                    name = (String) field.get(t);
                }
                if ("money".equals(field.getName())) {
                    field.setAccessible(true);
                    money = (String) field.get(t);
                }
                // Scanning stops at the first field other than desc or length that is seen while
                // id, pId and name are all still unset. In getDeclaredFields order those fields
                // must come before unrelated ones, or the node keeps its defaults.
                if (!"desc".equals(field.getName()) && !"length".equals(field.getName())
                        && id == -1 && pId == -1 && name == null) {
                    break;
                }
            }
            Node node = new Node(id, pId, name, money, type);
            node.setHideChecked(hideChecked);
            nodes.add(node);
        }

        // Checks each pair once, in both directions, so parents need not precede their children in
        // datas; children join their parent's list in datas order.
        for (int i = 0; i < nodes.size(); i++) {
            Node n = nodes.get(i);
            for (int j = i + 1; j < nodes.size(); j++) {
                Node m = nodes.get(j);
                if (n.getId() == m.getpId()) {
                    n.getChildrenNodes().add(m);
                    m.setParent(n);
                } else if (n.getpId() == m.getId()) {
                    n.setParent(m);
                    m.getChildrenNodes().add(n);
                }
            }
        }

        for (Node n : nodes) {
            setNodeIcon(n);
        }
        return nodes;
    }

    /**
     * Numbers the models in place and emits them in preorder as MyNodeBean, with type 0, 1 or 2
     * marking the level. Top-level ids are 1..n with pId 0, and second-level ids continue from n+1
     * across all parents. Third-level ids are 500+k, restarting for each second-level item.
     * Example: two top items, the first with two children, get ids 1 and 2, and the children get 3
     * and 4 with pId 1.
     */
    public static List<MyNodeBean> coverBean2node(List<InvoiceNonDeductibleFirstModel> lists) {
        int thirdModelId = lists.size();
        List<MyNodeBean> myNodeBeans = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            lists.get(i).setpId(0);
            lists.get(i).setId(i + 1);
            List<InvoiceNonDeductibleSecondModel> secondModels = lists.get(i).getListSecondModel();
            myNodeBeans.add(new MyNodeBean(lists.get(i).getId(), lists.get(i).getpId(), lists.get(i).getName(), lists.get(i).getMoney(), 0));
            for (int j = 0; j < secondModels.size(); j++) {
                thirdModelId++;
                secondModels.get(j).setpId(i + 1);
                secondModels.get(j).setId(thirdModelId);
                List<InvoiceNonDeductibleThirdModel> thirdModels = secondModels.get(j).getListThirdModel();
                myNodeBeans.add(new MyNodeBean(secondModels.get(j).getId(), secondModels.get(j).getpId(), secondModels.get(j).getName(), secondModels.get(j).getMoney(), 1));
                for (int k = 0; k < thirdModels.size(); k++) {
                    thirdModels.get(k).setpId(thirdModelId);
                    thirdModels.get(k).setId(500 + k);
                    myNodeBeans.add(new MyNodeBean(thirdModels.get(k).getId(), thirdModels.get(k).getpId(), thirdModels.get(k).getName(), thirdModels.get(k).getMoney(), 2));
                }
            }
        }
        return myNodeBeans;
    }

    /**
     * Keeps, in input order, the roots and the nodes whose parent is expanded, and refreshes each
     * icon so the arrows match the current expand state. Given the output of getSortedNodes, this
     * yields the rows in display order.
     */
    public static List<Node> filterVisibleNode(List<Node> allNodes) {
        List<Node> visibleNodes = new ArrayList<Node>();
        for (Node n : allNodes) {
            if (n.isRoot() || n.isParentExpand()) {
                setNodeIcon(n);
                visibleNodes.add(n);
            }
        }
        return visibleNodes;
    }

    public static List<Node> getRootNodes(List<Node> allNodes) {
        List<Node> rootNodes = new ArrayList<Node>();
        for (Node node : allNodes) {
            if (node.isRoot()) {
                rootNodes.add(node);
            }
        }
        return rootNodes;
    }

    /**
     * Converts datas, keeps the roots and places each root's subtree right after it, starting at
     * level 1.
     */
    public static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel, boolean hideChecked) throws IllegalAccessException,
            IllegalArgumentException {
        ArrayList<Node> result = new ArrayList<Node>();
        List<Node> nodes = getRootNodes(convertData2Nodes(datas, hideChecked));
        for (Node node : nodes) {
            addNode(result, node, defaultExpandLevel, 1);
        }
        return result;
    }


    /**
     * Applies checked to node and to every descendant, recursing through children.
     */
    private static void setChildrenNodeChecked(Node node, boolean checked) {
        node.setChecked(checked);
        if (!node.isLeaf()) {
            for (Node n : node.getChildrenNodes()) {
                setChildrenNodeChecked(n, checked);
            }
        }
    }

    public static void setNodeChecked(Node node, boolean checked) {
        //设置选中状态
        node.setChecked(checked);
        //设置子状态
        setChildrenNodeChecked(node, checked);
        //设置父状态
        setParentNodeChecked(node);
    }

    /**
     * An expanded node with children gets the up arrow, a collapsed one gets the down arrow, and a
     * childless node gets -1.
     */
    public static void setNodeIcon(Node node) {
        if (node.getChildrenNodes().size() > 0 && node.isExpand()) {
            node.setIcon(R.drawable.icon_up_arrow);
        } else if (node.getChildrenNodes().size() > 0 && !node.isExpand()) {
            node.setIcon(R.drawable.icon_down_arrow);
        } else {
            node.setIcon(-1);
        }
    }

    /**
     * Walks from node up to the root, marking each parent checked exactly when all of its children
     * are checked. Example: unchecking one of three checked siblings unchecks their parent, then
     * that parent's parent, and so on up.
     */
    private static void setParentNodeChecked(Node node) {
        if (!node.isRoot()) {
            boolean isChildrenAllSelected = true;
            Node parent = node.getParent();
            for (Node n : parent.getChildrenNodes()) {
                if (!n.isChecked()) {
                    isChildrenAllSelected = false;
                    break;
                }
            }
            if (isChildrenAllSelected) {
                parent.setChecked(true);
            } else {
                parent.setChecked(false);
            }
            setParentNodeChecked(parent);
        }
    }
}
