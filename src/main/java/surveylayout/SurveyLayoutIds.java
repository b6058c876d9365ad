/*
 * Holds two layout ids as constants named after their R.layout entries, in a class that is never
 * instantiated.
 */
package surveylayout;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that the unsubscribe survey's DataBinderMapperImpl reads.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class SurveyLayoutIds {

    private SurveyLayoutIds() {
    }

    public static final int fragment_unsubscribe_survey = R.layout.fragment_unsubscribe_survey;
    public static final int layout_unsubscribe_survey_content = R.layout.layout_unsubscribe_survey_content;
}
