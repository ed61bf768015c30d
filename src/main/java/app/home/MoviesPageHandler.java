package app.home;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.leanback.widget.a_2;

import com.coolcat.tv.R;
import com.vod.db.datas.VodKind;
import com.vod.helpers.KindHelper;

import app.api.MovieScanner;
import app.loader.PageLoader;
import app.paging.PagingState;
import app.session.UserSession;

import java.util.List;
import java.util.Objects;

/**
 * One class serves several stream stages. The int kind selects the branch that subscribe and
 * accept run, so each instance must be built with the kind that matches the stage it is wired to.
 */
public final class MoviesPageHandler
        implements n6.d_2, q6.c_2, q6.d_2, PageLoader.PageCallback {
    public final int kind;
    public final MoviesPage fragment;

    @Override
    public final void subscribe(n6.c_2 emitter) {
        switch (kind) {
            case 0: {
                MoviesPage moviesPage = fragment;
                int firstIndex = moviesPage.selectedFirstIndex.get();
                // firstIndex out of range ends the stream without emitting. This covers -1, which
                // kind 6 sets when firstKind is missing from the list.
                if (firstIndex < 0 || firstIndex >= moviesPage.firstKindItems.c()) {
                    ((u6.b_2.a_2) emitter).b();
                    return;
                }
                KindHelper kindHelper = KindHelper.Ins();
                String firstKindName = moviesPage.firstKind.getName();
                final List<VodKind> kinds_2 = kindHelper.getCKinds(firstKindName);
                Objects.toString(kinds_2);
                VodKind firstKind = (VodKind) moviesPage.firstKindItems.a(firstIndex);
                Objects.toString(firstKind);

                // 在二级分类列表添加筛选项（类型不变）
                Resources res = moviesPage.getResources();
                // The filter entry copies the first kind's no-child flag and JSON field name and
                // value, so choosing it filters by the first level alone.
                VodKind filterKind = new VodKind();
                filterKind.setName(res.getString(R.string.home_class_ser_filter));
                filterKind.setUiName(res.getString(R.string.home_class_ui_filter));
                filterKind.setNoWithChild(firstKind.isNoWithChild());
                filterKind.setJsonFieldName(firstKind.getJsonFieldName());
                filterKind.setJsonFieldValue(firstKind.getJsonFieldValue());
                filterKind.setStatus(2);
                filterKind.setPresenter(moviesPage.headerPresenter);
                // Inserting at index 0 shifts every real second kind up by one. This is why the
                // presenter loop below starts at 1, leaving the header presenter on the filter
                // entry.
                kinds_2.add(0, filterKind);

                filterKind.toString();
                Objects.toString(moviesPage.secondKind);
                // If the previous second kind is absent, the selection falls back to the filter
                // entry at index 0. The chosen entry gets status 0, while the filter entry
                // otherwise keeps 2.
                int index = kinds_2.indexOf(moviesPage.secondKind);
                if (index < 0) {
                    filterKind.setStatus(0);
                    index = 0;
                } else {
                    kinds_2.get(index).setStatus(0);
                }
                moviesPage.selectedSecondIndex.set(index);
                moviesPage.secondKind = kinds_2.get(index);

                int size = kinds_2.size();
                for (int i = 1; i < size; ++i) {
                    kinds_2.get(i).setPresenter(moviesPage.kindPresenter);
                }
                u6.b_2.a_2 source = (u6.b_2.a_2) emitter;
                // Emits only while source.a() is false.
                if (!source.a()) {
                    source.e(kinds_2);
                    source.b();
                }
                break;
            }

            case 4: {
                MoviesPage moviesPage = fragment;
                int firstIndex = moviesPage.selectedFirstIndex.get();
                if (firstIndex < 0 || firstIndex >= moviesPage.firstKindItems.c()) {
                    ((u6.b_2.a_2) emitter).b();
                    return;
                }

                Resources resources = moviesPage.getResources();
                VodKind kind = (VodKind) moviesPage.firstKindItems.a(firstIndex);
                // menu items
                moviesPage.leanMenuAdapter.f();
                moviesPage.classIndexByKind.clear();
                moviesPage.selectedKinds.clear();

                int menuHPx = (int) resources.getDimension(R.dimen.mehu_presenter_item_h);
                int vSpacingPx = (int) resources.getDimension(R.dimen.movies_page_lean_menu_vertical_spacing);

                KindHelper kindHelper = KindHelper.Ins();
                // Each menu row starts with a synthetic header kind whose JSON field value is
                // empty, followed by the cached options. Area, language and type rows are added
                // only when their lists are non-empty; the year row is always added.
                List<VodKind> areaKinds = kindHelper.getAreaCache(kind.getName());
                int areaSize = areaKinds.size();
                if (areaSize > 0) {
                    a_2 row = new a_2(moviesPage.leanMenuPresenter);
                    VodKind parentKind = new VodKind();
                    parentKind.setName(resources.getString(R.string.area));
                    parentKind.setUiName(parentKind.getName());
                    parentKind.setJsonFieldName("area");
                    parentKind.setJsonFieldValue("");
                    parentKind.setStatus(0);
                    row.d(parentKind);
                    for (int i = 0; i < areaSize; ++i) {
                        row.d(areaKinds.get(i));
                    }
                    // The check comes before the adapter and maps are touched. Every kept row then
                    // adds one entry to each map, keyed by the map size, so keys follow row order.
                    if (((u6.b_2.a_2) emitter).a()) return;
                    moviesPage.leanMenuAdapter.d(row);
                    moviesPage.selectedKinds.put(moviesPage.selectedKinds.size(), parentKind);
                    // Every row starts at index 0, the header entry. The default branch treats 0
                    // as nothing chosen in that row.
                    moviesPage.classIndexByKind.put(moviesPage.classIndexByKind.size(), 0);
                }

                List<VodKind> langKinds = kindHelper.getLangCache(kind.getName());
                int langSize = langKinds.size();
                if (langSize > 0) {
                    a_2 row = new a_2(moviesPage.leanMenuPresenter);
                    VodKind parentKind = new VodKind();
                    parentKind.setName(resources.getString(R.string.lang));
                    parentKind.setUiName(parentKind.getName());
                    parentKind.setJsonFieldName("vod_language");
                    parentKind.setJsonFieldValue("");
                    parentKind.setStatus(0);
                    row.d(parentKind);
                    for (int i = 0; i < langSize; ++i) {
                        row.d(langKinds.get(i));
                    }
                    if (((u6.b_2.a_2) emitter).a()) return;
                    moviesPage.leanMenuAdapter.d(row);
                    moviesPage.selectedKinds.put(moviesPage.selectedKinds.size(), parentKind);
                    moviesPage.classIndexByKind.put(moviesPage.classIndexByKind.size(), 0);
                }

                List<VodKind> yearKinds = kindHelper.getYearsCache();
                int yearSize = yearKinds.size();
                a_2 row = new a_2(moviesPage.leanMenuPresenter);
                VodKind parentKind = new VodKind();
                parentKind.setName(resources.getString(R.string.year));
                parentKind.setUiName(parentKind.getName());
                parentKind.setJsonFieldName("year");
                parentKind.setJsonFieldValue("");
                parentKind.setStatus(0);
                row.d(parentKind);
                for (int i = 0; i < yearSize; ++i) {
                    row.d(yearKinds.get(i));
                }
                u6.b_2.a_2 source = (u6.b_2.a_2) emitter;
                if (source.a()) return;
                moviesPage.leanMenuAdapter.d(row);
                moviesPage.selectedKinds.put(moviesPage.selectedKinds.size(), parentKind);
                moviesPage.classIndexByKind.put(moviesPage.classIndexByKind.size(), 0);

                // Like the filter entry in kind 0, the type header uses the first kind's JSON
                // field.
                List<VodKind> typeKinds = kindHelper.getCKinds(kind.getName());
                int typeSize = typeKinds.size();
                if (typeSize > 0) {
                    a_2 row_2 = new a_2(moviesPage.leanMenuPresenter);
                    VodKind parentKind_2 = new VodKind();
                    parentKind_2.setName(resources.getString(R.string.type));
                    parentKind_2.setUiName(parentKind_2.getName());
                    parentKind_2.setNoWithChild(kind.isNoWithChild());
                    parentKind_2.setJsonFieldName(kind.getJsonFieldName());
                    parentKind_2.setJsonFieldValue(kind.getJsonFieldValue());
                    parentKind_2.setStatus(0);
                    row_2.d(parentKind_2);
                    for (int i = 0; i < typeSize; ++i) {
                        row_2.d(typeKinds.get(i));
                    }
                    if (source.a()) return;
                    moviesPage.leanMenuAdapter.d(row_2);
                    moviesPage.selectedKinds.put(moviesPage.selectedKinds.size(), parentKind_2);
                    moviesPage.classIndexByKind.put(moviesPage.classIndexByKind.size(), 0);
                }

                if (source.a()) return;
                int classLevelSize = moviesPage.leanMenuAdapter.c();
                // The height covers n rows plus n-1 gaps. For example, 3 rows of 40px with 10px
                // spacing give 3*40+2*10 = 140. Accept kind 5 reads it back from pendingRequests,
                // so this must be set before emitting.
                int secondLevelHeight = (int) ((classLevelSize - 1) * vSpacingPx + (
                        classLevelSize * menuHPx));
                moviesPage.pendingRequests.set(secondLevelHeight);
                source.e(moviesPage.cardRowAdapter);
                source.b();
                break;
            }

            case 6: {
                MoviesPage moviesPage = fragment;
                // The first list loads only once. If it already has children, the stream completes
                // empty.
                if (moviesPage.firstList.getChildCount() > 0) {
                    ((u6.b_2.a_2) emitter).b();
                    return;
                }
                final List<VodKind> kinds = KindHelper.Ins().getPKinds();
                // indexOf gives -1 when firstKind is not listed, which later makes kinds 0 and 4
                // finish without output. The second selection is reset to -1 until kind 0 restores
                // it.
                moviesPage.selectedFirstIndex.set(kinds.indexOf(moviesPage.firstKind));
                moviesPage.selectedSecondIndex.set(-1);
                if (moviesPage.selectedFirstIndex.get() >= 0) {
                    kinds.get(moviesPage.selectedFirstIndex.get()).setStatus(0);
                }
                moviesPage.selectedFirstIndex.toString();
                u6.b_2.a_2 source = (u6.b_2.a_2) emitter;
                if (!source.a()) {
                    source.e(kinds);
                    source.b();
                }
                break;
            }

            default: {
                MoviesPage moviesPage = fragment;
                StringBuilder kindsSelected = new StringBuilder();
                int onlySelectedKind;
                // Second index 0 is the filter entry. In that case the text joins, with "·", the
                // selectedKinds entry of each row whose chosen index is non-zero. Otherwise it is
                // the second kind's UI name.
                if (moviesPage.selectedSecondIndex.get() == 0) {
                    int kindSize = moviesPage.classIndexByKind.size();
                    for (int i = 0; i < kindSize; ++i) {
                        onlySelectedKind = moviesPage.classIndexByKind.get(i);
                        if (onlySelectedKind != 0) {
                            moviesPage.selectedKinds.get(i);
                            kindsSelected.append(moviesPage.selectedKinds.get(i).getUiName()).append(
                                    "·");
                        }
                    }
                } else {
                    kindsSelected.append(moviesPage.secondKind.getUiName());
                }
                onlySelectedKind = kindsSelected.length();
                if (onlySelectedKind > 0) {
                    // Drops the trailing separator, so "A·B·" becomes "A·B". Empty text falls back
                    // to the kind_key_all string.
                    if (kindsSelected.charAt(onlySelectedKind - 1) == '·') {
                        kindsSelected.deleteCharAt(onlySelectedKind - 1);
                    }
                } else {
                    kindsSelected.append(moviesPage.g().getString(R.string.kind_key_all));
                }
                u6.b_2.a_2 source = (u6.b_2.a_2) emitter;
                source.e(kindsSelected);
                source.b();
                break;
            }
        }
    }

    @Override
    public final void accept(Object result) {
        switch (kind) {
            // Replaces the second list contents and reattaches its adapter. kindListener then
            // receives the restored selectedSecondIndex, with a null view.
            case 1: {
                MoviesPage moviesPage = fragment;
                moviesPage.secondKindItems.f();
                moviesPage.secondKindItems.e(0, (List) result);
                moviesPage.secondList.setAdapter(moviesPage.secondAdapter);
                moviesPage.secondList.post(new MoviesPageRunnable(moviesPage, 4));
                if (moviesPage.kindListener != null) {
                    moviesPage.kindListener.onItemSelected(null, moviesPage.selectedSecondIndex.get());
                }
                break;
            }

            // Error path: spinners are hidden and any video load is cancelled. The throwable
            // itself is not used.
            case 3: {
                MoviesPage moviesPage = fragment;
                Throwable error = (Throwable) result;
                moviesPage.hideSpinners();
                moviesPage.cancelVideoLoad();
                break;
            }

            case 5: {
                MoviesPage moviesPage = fragment;
                // The height comes from pendingRequests, which subscribe kind 4 writes before
                // emitting this adapter.
                androidx.leanback.widget.r_2 row = (androidx.leanback.widget.r_2) result;
                moviesPage.leanMenuList.setAdapter(row);
                ViewGroup.LayoutParams lp = moviesPage.leanMenuList.getLayoutParams();
                lp.height = moviesPage.pendingRequests.get();
                moviesPage.leanMenuList.setLayoutParams(lp);
                break;
            }

            case 7: {
                MoviesPage moviesPage = fragment;
                moviesPage.firstKindItems.f();
                moviesPage.firstKindItems.e(0, (List) result);
                moviesPage.firstList.setAdapter(moviesPage.firstAdapter);
                if (moviesPage.subKindListener != null) {
                    moviesPage.subKindListener.onItemSelected(null, moviesPage.selectedFirstIndex.get());
                }
                break;
            }

            // Shows the StringBuilder built by subscribe's default branch.
            default: {
                MoviesPage moviesPage = fragment;
                StringBuilder result_1 = (StringBuilder) result;
                moviesPage.screenResultsView.setText(result_1);
                break;
            }
        }
    }

    /**
     * Runs the movie scan for the current session with the given paging state. requireNonNull
     * throws if fragment is null.
     */
    @Override
    public final Object apply(Object result) {
        MoviesPage moviesPage = fragment;
        PagingState vodPager = (PagingState) result;
        Objects.requireNonNull(moviesPage);
        return MovieScanner.getInstance().scanMovies(UserSession.current(), moviesPage.g(), vodPager);
    }

    public MoviesPageHandler(MoviesPage moviesPage, int kind) {
        this.kind = kind;
        fragment = moviesPage;
    }
}
