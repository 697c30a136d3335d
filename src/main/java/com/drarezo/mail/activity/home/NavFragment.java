package com.drarezo.mail.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.Account;
import com.drarezo.mail.AccountManager;
import com.drarezo.mail.R;
import com.drarezo.mail.activity.AccountManageActivity;
import com.drarezo.mail.activity.NewMessageList;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.mail.view.tree.ListTreeAdapter;
import com.drarezo.mail.view.tree.ListTreeViewHolder;
import com.melletix.k9.mail.store.exchange.ExchangeFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.base.mail.controller.MessagingController;
import app.mail.core.folder.tree.TreeBuilder;
import app.mail.core.nav.model.NavItem;

/**
 * The folder drawer of the mail screen: the account's folders as a tree (a folder "a/b" is a
 * child of "a"); picking one shows its list in the screen.
 */
public class NavFragment extends Fragment {

    private static final String ARG_ACCOUNT_UUID = "account_uuid";
    /** The separator of folder levels in the folder names of the stores. */
    private static final String FOLDER_SEPARATOR = "/";

    private Account account;
    private RecyclerView folderList;

    private final MessagingListener folderListener = new MessagingListener() {
        @Override
        public void listFoldersFinished(Account listed) {
            if (account != null && account.equals(listed) && getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (isAdded()) {
                        showFolders();
                    }
                });
            }
        }
    };

    public static NavFragment newInstance(Account account) {
        NavFragment fragment = new NavFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT_UUID, account.getUuid());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uuid = getArguments() == null ? null : getArguments().getString(ARG_ACCOUNT_UUID);
        account = AccountManager.getInstance(requireContext()).getAccount(uuid);
        getLifecycle().addObserver(folderListener);
        // folders made later (the sent folder, by the first mail sent) are listed as they come
        MessagingController.getInstance(requireContext()).addListener(folderListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mail_fragment_nav, container, false);
        view.findViewById(R.id.mail_nav_accounts).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), AccountManageActivity.class)));
        folderList = view.findViewById(R.id.nav_folder_list);
        folderList.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showFolders();
        if (account != null) {
            MessagingController.getInstance(requireContext()).listFolders(account, true, folderListener);
        }
    }

    private void showFolders() {
        List<String> names = new ArrayList<>();
        if (account != null) {
            names.addAll(MessagingController.getInstance(requireContext()).getFolderNames(account));
            if (names.isEmpty() && account.getInboxFolderName() != null) {
                names.add(account.getInboxFolderName());
            }
        }
        FolderAdapter adapter = new FolderAdapter(buildTree(names));
        adapter.setClickListener((adapterPosition, node) -> {
            if (getActivity() instanceof NewMessageList) {
                ((NewMessageList) getActivity()).switchFolder(node.getName(), node.getFolderName());
            }
        });
        folderList.setAdapter(adapter);
    }

    /** One node per folder, under the node of its parent folder when that is listed. */
    private static TreeBuilder<NavItem> buildTree(List<String> names) {
        Map<String, TreeBuilder.TreeNode<NavItem>> nodes = new LinkedHashMap<>();
        List<TreeBuilder.TreeNode<NavItem>> roots = new ArrayList<>();
        for (String name : names) {
            String shown = ExchangeFolder.displayName(name);
            int cut = shown.lastIndexOf(FOLDER_SEPARATOR);
            String display = cut >= 0 ? shown.substring(cut + 1) : shown;
            nodes.put(name, new TreeBuilder.TreeNode<>(new NavItem(display, name)));
        }
        for (Map.Entry<String, TreeBuilder.TreeNode<NavItem>> entry : nodes.entrySet()) {
            int cut = entry.getKey().lastIndexOf(FOLDER_SEPARATOR);
            TreeBuilder.TreeNode<NavItem> parent = cut > 0 ? nodes.get(entry.getKey().substring(0, cut)) : null;
            if (parent != null) {
                parent.addChild(entry.getValue());
            } else {
                roots.add(entry.getValue());
            }
        }
        return new TreeBuilder<>(roots);
    }

    private static final class FolderHolder extends ListTreeViewHolder {
        final TextView name;
        final AppCompatImageView expand;

        FolderHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.nav_folder_name);
            expand = itemView.findViewById(R.id.nav_folder_expand);
        }

        @Override
        public AppCompatImageView getExpandIcon() {
            return expand;
        }
    }

    private final class FolderAdapter extends ListTreeAdapter<FolderHolder> {

        FolderAdapter(TreeBuilder<NavItem> tree) {
            super(requireContext(), tree);
        }

        @Override
        public FolderHolder createItemView(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_nav_folder_item, parent, false);
            return new FolderHolder(row);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void bindItemView(FolderHolder holder, int position) {
            TreeBuilder.TreeNode<NavItem> node = tree.getNode(position);
            holder.name.setText(node.getData().getName());
            if (node.hasChildren()) {
                holder.expand.setVisibility(View.VISIBLE);
                holder.expand.setImageBitmap(node.isExpanded() ? expandIcon : collapseIcon);
            } else {
                holder.expand.setVisibility(View.INVISIBLE);
            }
            bindExpandToggle(holder, holder.expand, node.hasChildren());
            holder.name.setOnClickListener(v -> {
                if (clickListener != null) {
                    TreeBuilder.TreeNode<NavItem> clicked = tree.getNode(holder.getAdapterPosition());
                    clickListener.onNodeClick(holder.getAdapterPosition(), clicked.getData());
                }
            });
        }
    }
}
