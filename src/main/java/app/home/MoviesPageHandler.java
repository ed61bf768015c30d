/*
 * Gathers the reactive steps of a movies page in one class, and kind selects which step an
 * instance performs. As an observable source it builds data from the page's state: kind 0 builds
 * the second-level category list, kind 4 the filter menu rows and their total height, kind 6 the
 * first-level categories, and any other kind the summary text of the active filters. As a consumer
 * it pushes results back into the page's adapters and views. Kinds 1, 5, 7 and the default cast to
 * what those sources emit, kind 3 clears the loading state, and kind 8 opens a movie's details. As
 * a function it turns a PagingState into a movie scan.
 */
package app.home;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;

import com.coolcat.tv.R;
import com.models.vod.base.BaseActivity;
import com.vod.db.datas.VodKind;
import com.vod.db.datas.VodMovie;
import com.vod.helpers.KindHelper;

import app.loader.PageLoader;
import app.user.UserSession;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import params.PagingState;
import scanner.MovieScanner;

import java.util.List;
import java.util.Objects;

public final class MoviesPageHandler
        implements ObservableOnSubscribe, Consumer, Function, PageLoader.PageCallback {
    /**
     * Selects the branch in both subscribe and accept. A value with no case of its own falls to
     * the default of each, so kind 1 gives the summary text in subscribe but fills the second list
     * in accept.
     */
    public final int kind;
    public final MoviesPage fragment;

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 0: {
                // selectedFirstIndex must point into firstKindAdapter. A negative or out-of-range
                // index completes without emitting, so the second-level list keeps its old
                // contents.
                int firstIndex = fragment.selectedFirstIndex.get();
                if (firstIndex < 0 || firstIndex >= fragment.firstKindAdapter.size()) {
                    emitter.onComplete();
                    return;
                }
                KindHelper kindHelper = KindHelper.Ins();
                String firstKindName = fragment.firstKind.getName();
                final List<VodKind> secondKinds = kindHelper.getCKinds(firstKindName);
                VodKind firstKind = (VodKind) fragment.firstKindAdapter.get(firstIndex);

                // 在二级分类列表添加筛选项（类型不变）
                Resources res = fragment.getResources();
                VodKind filterKind = new VodKind();
                filterKind.setName(res.getString(R.string.home_class_ser_filter));
                filterKind.setUiName(res.getString(R.string.home_class_ui_filter));
                filterKind.setNoWithChild(firstKind.isNoWithChild());
                filterKind.setJsonFieldName(firstKind.getJsonFieldName());
                filterKind.setJsonFieldValue(firstKind.getJsonFieldValue());
                filterKind.setStatus(2);
                filterKind.setPresenter(fragment.headerPresenter);
                // Inserting the filter entry at index 0 shifts the real subcategories to start at
                // index 1, which the presenter loop and the summary branch both rely on.
                secondKinds.add(0, filterKind);

                // Status 0 marks the chosen entry. That is the entry equal to the page's current
                // secondKind, or the filter entry when indexOf returns -1. For example, with no
                // previous second-level selection the filter entry is marked and index 0 is
                // stored.
                int index = secondKinds.indexOf(fragment.secondKind);
                if (index < 0) {
                    filterKind.setStatus(0);
                    index = 0;
                } else {
                    secondKinds.get(index).setStatus(0);
                }
                fragment.selectedSecondIndex.set(index);
                fragment.secondKind = secondKinds.get(index);

                int size = secondKinds.size();
                // The loop starts at 1, so the filter entry keeps headerPresenter while every real
                // subcategory gets secondKindPresenter.
                for (int i = 1; i < size; ++i) {
                    secondKinds.get(i).setPresenter(fragment.secondKindPresenter);
                }
                // Emits only while emitter.isDisposed() is false.
                if (!emitter.isDisposed()) {
                    emitter.onNext(secondKinds);
                    emitter.onComplete();
                }
                break;
            }

            case 4: {
                int firstIndex = fragment.selectedFirstIndex.get();
                if (firstIndex < 0 || firstIndex >= fragment.firstKindAdapter.size()) {
                    emitter.onComplete();
                    return;
                }

                Resources resources = fragment.getResources();
                VodKind kind = (VodKind) fragment.firstKindAdapter.get(firstIndex);
                // menu items
                fragment.cardAdapter.clear();
                fragment.classIndexByKind.clear();
                fragment.selectedKinds.clear();

                int menuHPx = (int) resources.getDimension(R.dimen.mehu_presenter_item_h);
                int vSpacingPx = (int) resources.getDimension(R.dimen.movies_page_lean_menu_vertical_spacing);

                KindHelper kindHelper = KindHelper.Ins();
                List<VodKind> areaKinds = kindHelper.getAreaCache(kind.getName());
                int areaSize = areaKinds.size();
                // Area and language rows are added only when their cache is non-empty, and the
                // type row needs at least one subcategory. The year row below is added even when
                // there are no years.
                if (areaSize > 0) {
                    ArrayObjectAdapter row = new ArrayObjectAdapter(fragment.classPresenter);
                    // Each row starts with a synthetic head kind with an empty jsonFieldValue and
                    // status 0, followed by the real options. classIndexByKind starts the row at
                    // column 0, which is this head.
                    VodKind parentKind = new VodKind();
                    parentKind.setName(resources.getString(R.string.area));
                    parentKind.setUiName(parentKind.getName());
                    parentKind.setJsonFieldName("area");
                    parentKind.setJsonFieldValue("");
                    parentKind.setStatus(0);
                    row.add(parentKind);
                    for (int i = 0; i < areaSize; ++i) {
                        row.add(areaKinds.get(i));
                    }
                    // A disposal between rows stops the build partway, leaving cardAdapter with
                    // only the rows added so far and menuHeight unchanged.
                    if (emitter.isDisposed()) return;
                    fragment.cardAdapter.add(row);
                    fragment.selectedKinds.put(fragment.selectedKinds.size(), parentKind);
                    fragment.classIndexByKind.put(fragment.classIndexByKind.size(), 0);
                }

                List<VodKind> langKinds = kindHelper.getLangCache(kind.getName());
                int langSize = langKinds.size();
                if (langSize > 0) {
                    ArrayObjectAdapter row = new ArrayObjectAdapter(fragment.classPresenter);
                    VodKind parentKind = new VodKind();
                    parentKind.setName(resources.getString(R.string.lang));
                    parentKind.setUiName(parentKind.getName());
                    parentKind.setJsonFieldName("vod_language");
                    parentKind.setJsonFieldValue("");
                    parentKind.setStatus(0);
                    row.add(parentKind);
                    for (int i = 0; i < langSize; ++i) {
                        row.add(langKinds.get(i));
                    }
                    if (emitter.isDisposed()) return;
                    fragment.cardAdapter.add(row);
                    fragment.selectedKinds.put(fragment.selectedKinds.size(), parentKind);
                    fragment.classIndexByKind.put(fragment.classIndexByKind.size(), 0);
                }

                List<VodKind> yearKinds = kindHelper.getYearsCache();
                int yearSize = yearKinds.size();
                ArrayObjectAdapter row = new ArrayObjectAdapter(fragment.classPresenter);
                VodKind parentKind = new VodKind();
                parentKind.setName(resources.getString(R.string.year));
                parentKind.setUiName(parentKind.getName());
                parentKind.setJsonFieldName("year");
                parentKind.setJsonFieldValue("");
                parentKind.setStatus(0);
                row.add(parentKind);
                for (int i = 0; i < yearSize; ++i) {
                    row.add(yearKinds.get(i));
                }
                if (emitter.isDisposed()) return;
                fragment.cardAdapter.add(row);
                fragment.selectedKinds.put(fragment.selectedKinds.size(), parentKind);
                fragment.classIndexByKind.put(fragment.classIndexByKind.size(), 0);

                List<VodKind> typeKinds = kindHelper.getCKinds(kind.getName());
                int typeSize = typeKinds.size();
                if (typeSize > 0) {
                    ArrayObjectAdapter typeRow = new ArrayObjectAdapter(fragment.classPresenter);
                    VodKind typeParentKind = new VodKind();
                    typeParentKind.setName(resources.getString(R.string.type));
                    typeParentKind.setUiName(typeParentKind.getName());
                    // Unlike the other heads, the type head copies the first-level kind's no-child
                    // flag and JSON field name and value instead of an empty value.
                    typeParentKind.setNoWithChild(kind.isNoWithChild());
                    typeParentKind.setJsonFieldName(kind.getJsonFieldName());
                    typeParentKind.setJsonFieldValue(kind.getJsonFieldValue());
                    typeParentKind.setStatus(0);
                    typeRow.add(typeParentKind);
                    for (int i = 0; i < typeSize; ++i) {
                        typeRow.add(typeKinds.get(i));
                    }
                    if (emitter.isDisposed()) return;
                    fragment.cardAdapter.add(typeRow);
                    fragment.selectedKinds.put(fragment.selectedKinds.size(), typeParentKind);
                    fragment.classIndexByKind.put(fragment.classIndexByKind.size(), 0);
                }

                if (emitter.isDisposed()) return;
                // classLevelSize is at least 1 here because the year row is always added, so the
                // gap count n-1 is never negative.
                int classLevelSize = fragment.cardAdapter.size();
                // The height covers n rows plus n-1 gaps. For example, 3 rows of 40px with 10px
                // spacing give 3*40+2*10 = 140. Accept kind 5 reads it back from menuHeight,
                // so this must be set before emitting.
                int secondLevelHeight = (int) ((classLevelSize - 1) * vSpacingPx + (
                        classLevelSize * menuHPx));
                fragment.menuHeight.set(secondLevelHeight);
                // The emitted object is cardRowAdapter rather than cardAdapter, and accept kind 5
                // casts it to ItemBridgeAdapter.
                emitter.onNext(fragment.cardRowAdapter);
                emitter.onComplete();
                break;
            }

            case 6: {
                // When firstList already has child views, the first-level list counts as built and
                // nothing is emitted, so categories are loaded only into an empty list.
                if (fragment.firstList.getChildCount() > 0) {
                    emitter.onComplete();
                    return;
                }
                final List<VodKind> kinds = KindHelper.Ins().getPKinds();
                // indexOf depends on VodKind equality. If the page's firstKind is not in the list,
                // the index becomes -1, no entry is marked, and accept kind 7 passes -1 to
                // subKindListener.
                fragment.selectedFirstIndex.set(kinds.indexOf(fragment.firstKind));
                fragment.selectedSecondIndex.set(-1);
                if (fragment.selectedFirstIndex.get() >= 0) {
                    kinds.get(fragment.selectedFirstIndex.get()).setStatus(0);
                }
                if (!emitter.isDisposed()) {
                    emitter.onNext(kinds);
                    emitter.onComplete();
                }
                break;
            }

            default: {
                StringBuilder kindsSelected = new StringBuilder();
                int onlySelectedKind;
                // Index 0 is the filter entry added by kind 0. When it is chosen, the summary
                // lists every menu row whose chosen column is not its head. Otherwise the summary
                // is just the chosen subcategory's ui name.
                if (fragment.selectedSecondIndex.get() == 0) {
                    int kindSize = fragment.classIndexByKind.size();
                    for (int i = 0; i < kindSize; ++i) {
                        // Keys run from 0 to size-1 because kind 4 inserts them in that order, so
                        // get(i) finds each row's chosen column.
                        onlySelectedKind = fragment.classIndexByKind.get(i);
                        if (onlySelectedKind != 0) {
                            kindsSelected.append(fragment.selectedKinds.get(i).getUiName()).append(
                                    "·");
                        }
                    }
                } else {
                    kindsSelected.append(fragment.secondKind.getUiName());
                }
                // onlySelectedKind is reused to hold the text length. For example, picks named A
                // and B build "A·B·" and the trailing separator is dropped to give "A·B". With no
                // picks the length is 0 and the kind_key_all string is used.
                onlySelectedKind = kindsSelected.length();
                if (onlySelectedKind > 0) {
                    if (kindsSelected.charAt(onlySelectedKind - 1) == '·') {
                        kindsSelected.deleteCharAt(onlySelectedKind - 1);
                    }
                } else {
                    kindsSelected.append(fragment.getContext().getString(R.string.kind_key_all));
                }
                emitter.onNext(kindsSelected);
                emitter.onComplete();
                break;
            }
        }
    }

    @Override
    public final void accept(Object result) {
        switch (kind) {
            case 1: {
                fragment.secondKindAdapter.clear();
                // The adapter is cleared and refilled before it is attached. post queues the
                // FocusRunnable on the view's message queue, so it runs after this call returns.
                fragment.secondKindAdapter.addAll(0, (List) result);
                fragment.secondList.setAdapter(fragment.secondKindRowAdapter);
                fragment.secondList.post(new FocusRunnable(fragment, 4));
                if (fragment.kindListener != null) {
                    // The listener gets null for the view and the index that subscribe kind 0
                    // stored.
                    fragment.kindListener.onItemSelected(null, fragment.selectedSecondIndex.get());
                }
                break;
            }

            case 3: {
                // The result is ignored; this branch only hides the spinners and cancels the video
                // load.
                fragment.hideSpinners();
                fragment.cancelVideoLoad();
                break;
            }

            case 5: {
                // The height comes from menuHeight, which subscribe kind 4 writes before
                // emitting this adapter.
                ItemBridgeAdapter row = (ItemBridgeAdapter) result;
                fragment.leanMenuList.setAdapter(row);
                // The layout params are changed and then set back, because setLayoutParams is what
                // makes the list lay out again at the new height.
                ViewGroup.LayoutParams lp = fragment.leanMenuList.getLayoutParams();
                lp.height = fragment.menuHeight.get();
                fragment.leanMenuList.setLayoutParams(lp);
                break;
            }

            case 7: {
                fragment.firstKindAdapter.clear();
                // Same refill order as kind 1, using the first-level list and the index that
                // subscribe kind 6 stored.
                fragment.firstKindAdapter.addAll(0, (List) result);
                fragment.firstList.setAdapter(fragment.firstKindRowAdapter);
                if (fragment.subKindListener != null) {
                    fragment.subKindListener.onItemSelected(null, fragment.selectedFirstIndex.get());
                }
                break;
            }

            // A click in the compact grid opens the movie's page.
            case 8: {
                ((BaseActivity) fragment.getActivity()).changeFragmentAnim(new DetailsFragment((VodMovie) result));
                break;
            }

            default: {
                // Takes the summary StringBuilder from the default subscribe branch.
                StringBuilder resultText = (StringBuilder) result;
                fragment.screenResultsView.setText(resultText);
                break;
            }
        }
    }

    @Override
    public final Object apply(Object result) {
        // Ignores kind, so any instance maps a PagingState to MovieScanner's scan for
        // UserSession.current() and the page's context. requireNonNull throws NullPointerException
        // here if the page is missing, before any scan starts.
        PagingState vodPager = (PagingState) result;
        Objects.requireNonNull(fragment);
        return MovieScanner.getInstance().scanMovies(UserSession.current(), fragment.getContext(), vodPager);
    }

    public MoviesPageHandler(MoviesPage moviesPage, int kind) {
        this.kind = kind;
        fragment = moviesPage;
    }
}
