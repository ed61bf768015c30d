/*
 * Turns the search box's text into a query keyword in the owner's pageParams. The text is
 * converted from traditional to simplified Chinese and then classified: text containing ideographs
 * is kept as a type 1 keyword. Other text is lowercased character by character, and in zhuyin mode
 * each character is first mapped to pinyin through searchTags. Only a real change rewrites
 * pageParams and emits TRUE.
 */
package app.home;

import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import params.PagingState;

import java.util.regex.Pattern;

public final class SearchKeywordConverter implements ObservableOnSubscribe<Boolean> {
    public final SearchPageFragment owner;
    public final boolean convert;

    public SearchKeywordConverter(SearchPageFragment searchPageFragment, boolean convert) {
        this.owner = searchPageFragment;
        this.convert = convert;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        // With convert set, all parsing is skipped and TRUE is emitted directly.
        boolean changed = true;
        if (!this.convert) {
            String input = this.owner.searchInput.getText().toString();
            changed = false;
            String keyword;
            int keywordType;
            if (input.length() > 0) {
                keyword = ChineseConverter.convert(input, ConversionType.T2S, this.owner.getContext());
                // The range covers the common CJK ideographs, so "天" keeps type 1 while "ABC" in
                // pinyin mode becomes "abc" with type 2.
                if (Pattern.compile("[\\u4e00-\\u9fa5]").matcher(keyword).find()) {
                    // Keyword contains Chinese characters.
                    keywordType = 1;
                } else {
                    char[] charArray = keyword.toCharArray();
                    StringBuilder sb = new StringBuilder();
                    for (char c : charArray) {
                        String letter = String.valueOf(c);
                        if (!this.owner.pinyinSelected) {
                            // In zhuyin mode each character is replaced by the pinyin string that
                            // SearchInitializer stored for it.
                            letter = (String) this.owner.searchTags.get(letter);
                        }
                        sb.append(letter.toLowerCase());
                    }
                    keyword = sb.toString();
                    keywordType = 2;
                }
                changed = true;
            } else {
                // Empty input clears the keyword, but it counts as a change only when a keyword
                // was set before, so repeated empty searches emit nothing.
                keyword = null;
                if (this.owner.pageParams.keyword != null) {
                    changed = true;
                }
                keywordType = 2;
            }
            if (changed) {
                // A changed keyword also sets keywordChanged and switches queryMode to 2 together
                // with the new keywordType.
                PagingState pagingState = this.owner.pageParams;
                pagingState.keyword = keyword;
                pagingState.keywordChanged = true;
                pagingState.keywordType = keywordType;
                pagingState.queryMode = 2;
            }
        }
        if (!emitter.isDisposed()) {
            // A change emits TRUE without completing; no change only completes.
            if (changed) {
                emitter.onNext(Boolean.TRUE);
            } else {
                emitter.onComplete();
            }
        }
    }
}
