package presenters;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.models.vod.datas.HomeListRow;
import com.vod.db.datas.VodKind;

/**
 * Shows each item with the presenter the item carries: kind 0 for rows (HomeListRow.getPresenter),
 * kind 1 for kinds (VodKind.getPresenter), so one list can mix items of several looks.
 */
public class TextPresenter extends PresenterSelector {
    private final int kind;

    public TextPresenter(int kind) {
        this.kind = kind;
    }

    @Override
    public Presenter getPresenter(Object item) {
        switch (kind) {
            case 0:
                return ((HomeListRow) item).getPresenter();
            default:
                return ((VodKind) item).getPresenter();
        }
    }
}
