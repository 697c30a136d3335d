/*
 * Renders a tree held by a TreeBuilder in a RecyclerView, where each adapter position is the
 * visible node at that index in the tree. The final create and bind methods inflate a shared row
 * layout, store its container and indent spacer on the holder, and size the spacer by node depth
 * before handing off to the subclass's createItemView and bindItemView. Expanding and collapsing
 * change the tree itself, and each change is followed by matching item-change and range insert or
 * remove notifications. This keeps getItemCount, which reads tree.size, in step with the rows on
 * screen.
 */
package com.drarezo.mail.view.tree;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.R;
import com.drarezo.util.SizeUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.jakewharton.rxbinding2.view.RxView;
import app.mail.core.folder.tree.TreeBuilder;
import app.mail.core.nav.model.NavItem;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 树适配器，用于RecyclerView渲染树形结构
 */
@NBSInstrumented
@SuppressWarnings("rawtypes")
public abstract class ListTreeAdapter<VH extends ListTreeViewHolder> extends RecyclerView.Adapter<VH> {
    // 树构造器，可以通过其拿到列表所需的数据/实例，并可以进行数据控制，如关闭、展开等
    public TreeBuilder tree;
    public int indentPx; // 层级偏移值
    public Bitmap expandIcon; // 展开的图标
    public Bitmap collapseIcon; // 未展开的图标

    public OnNodeClickListener clickListener;

    /**
     * Both toggle bitmaps are decoded once per adapter, and the 15dp indent unit is converted to
     * pixels once, so every row shares them.
     */
    public ListTreeAdapter(Context context, TreeBuilder tree) {
        this.tree = tree;

        // 从资源中获取树展开图标
        expandIcon = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.mail_folders_expand);
        collapseIcon = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.mail_folders_collapse);
        // 设一级节点的偏移单位为15dp，即当前树节点深度如果为3则，偏移值为：15*3（dp）
        indentPx = SizeUtils.dp2px(context, 15.0F);
    }

    /**
     * 创建自定义item视图
     */
    public abstract VH createItemView(ViewGroup parent, int viewType);

    /**
     * 绑定自定义视图状态内容，若需要绑定展开和收缩事件，可在{@link #bindExpandToggle(RecyclerView.ViewHolder, View, boolean)}中绑定
     *
     * @param holder   VH
     * @param position RecyclerView.TreeAdapter position
     */
    public abstract void bindItemView(VH holder, int position);

    /**
     * This method is final, so the indent is always set before any subclass binding. The spacer
     * width is written into its existing layout params: with indentPx of 45, a node at level 2
     * gets a 90px spacer.
     */
    @Override
    public final void onBindViewHolder(VH holder, int position) {
        // 获取当前节点在树中的层级深度
        int fatherAllPosition = TreeBuilder.getLevel(tree.getNode(position));

        // 为每个item视图添加一个不同级别的偏移值
        holder.headSpace.getLayoutParams().width = indentPx * fatherAllPosition;

        // 加载子类item自定义视图
        bindItemView(holder, position);
    }

    /**
     * 为展开开关绑定点击事件，点击时展开或收起对应节点
     *
     * @param view       展开的开关
     * @param isExpanded 为 true 时才绑定点击事件
     */
    public void bindExpandToggle(RecyclerView.ViewHolder holder, View view, boolean isExpanded) {
        // Nothing is attached when isExpanded is false, so the caller decides for each row whether
        // its toggle reacts to clicks.
        if (isExpanded) {
            // throttleFirst passes the first click and drops further clicks for one second, so a
            // quick double tap cannot collapse and re-expand before the notifications run.
            // observeOn keeps the tree changes and adapter notifications on the main thread.
            RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(doOnNext -> {
                                // 根据holder当前位置拿到节点，仅处理有子节点的节点
                                TreeBuilder.TreeNode<NavItem> node = tree.getNode(holder.getAdapterPosition());
                                // The node is looked up from the holder's position at click time,
                                // not at bind time, because rows inserted or removed above it
                                // shift its index. Rows without children are ignored.
                                if (node.hasChildren()) {
                                    int currentPosition = tree.indexOf(node);
                                    if (node.isExpanded()) {
                                        // 关闭子节点并获取移除的节点数
                                        int closeCount = tree.collapse(currentPosition);
                                        // The parent row is refreshed so it can show its new
                                        // state, then the closeCount rows directly below it are
                                        // reported removed. For example, collapsing the node at 4
                                        // with 3 visible descendants removes positions 5 to 7.
                                        notifyItemChanged(currentPosition);
                                        notifyItemRangeRemoved(currentPosition + 1, closeCount);
                                    } else {
                                        // 展开子节点并获取新增的节点数
                                        int expandCount = tree.expand(currentPosition);
                                        notifyItemChanged(currentPosition);
                                        // The count returned by expand is reported as inserted
                                        // right after the parent. For example, expanding the node
                                        // at 2 into 4 rows inserts positions 3 to 6.
                                        notifyItemRangeInserted(currentPosition + 1, expandCount);
                                    }
                                }
                            }
                    )
                    .subscribe();
        }
    }

    /**
     * The subclass receives the inflated shared layout as the parent for its own views. container
     * and headSpace are set only after createItemView returns, so they are not yet available
     * inside it. A null holder from the subclass is returned as it is, without those fields set.
     */
    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_tree_item_layout, parent, false);
        VH holder = createItemView(view, viewType);
        if (holder == null) {
            return null;
        }
        holder.container = view;
        holder.headSpace = view.findViewById(R.id.listtree_head_space);
        return holder;
    }

    /**
     * 注册节点点击事件
     */
    public void setClickListener(OnNodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
        // This is the tree's current visible size, so every expand or collapse on the tree needs a
        // matching notify call.
        return tree.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type comes from the node itself, so createItemView can build different rows for
        // different kinds of nodes.
        return tree.getNode(position).getViewType();
    }

    /**
     * first 已展开时通知 again 所在位置有插入；否则展开 first 并通知其子节点的插入
     *
     * @param first 数据
     * @param again 数据
     */
    public void notifyNodeReplaced(TreeBuilder.TreeNode<NavItem> first, TreeBuilder.TreeNode<NavItem> again) {
        // firstPosition is read before expanding, so the inserted range starts right after first.
        // If first is already open, only the single row of again is reported inserted. Otherwise
        // first is expanded, and its full child count, not the value returned by expand, is
        // reported inserted.
        int firstPosition = tree.indexOf(first);
        if (first.isExpanded()) {
            notifyItemInserted(tree.indexOf(again));
        } else {
            tree.expand(firstPosition);
            notifyItemChanged(firstPosition);
            notifyItemRangeInserted(firstPosition + 1, first.getChildCount());
        }
    }

    /**
     * This class only stores the listener, so subclasses decide when to call it with a row's
     * position and its NavItem.
     */
    public interface OnNodeClickListener {
        void onNodeClick(int adapterPosition, NavItem node);
    }
}
