package clicks;

import app.folder.ui.FolderSelectAdapter;
import app.folder.ui.FolderSelectViewHolder;

/**
 * Kind 14 of ClickLambda, created only by FolderSelectAdapter, whose folder screen is not part of
 * the program; kept out of the build with it.
 */
final class ClickLambdaLib {
    static void onClick(int kind, Object target) {
        switch (kind) {
            case 14: {
                FolderSelectViewHolder holder = (FolderSelectViewHolder) this.target;
                FolderSelectAdapter adapter = holder.adapter;
                adapter.selectedPosition = holder.getBindingAdapterPosition();
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
