package com.google.firebase.icing;

public final class R {

    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int plain = 2131296520;
        public static final int rfc822 = 2131296557;
        public static final int html = 2131296426;
        public static final int date = 2131296367;
        public static final int email = 2131296387;
        public static final int url = 2131296656;
        public static final int contact = 2131296356;
        public static final int instant_message = 2131296435;
        public static final int index_entity_types = 2131296433;
        public static final int match_global_nicknames = 2131296458;
        public static final int demote_common_words = 2131296374;
        public static final int demote_rfc822_hostnames = 2131296375;
        public static final int omnibox_title_section = 2131296500;
        public static final int text1 = 2131296622;
        public static final int text2 = 2131296623;
        public static final int omnibox_url_section = 2131296501;
        public static final int icon_uri = 2131296430;
        public static final int large_icon_uri = 2131296449;
        public static final int intent_action = 2131296436;
        public static final int intent_activity = 2131296437;
        public static final int intent_data = 2131296438;
        public static final int intent_data_id = 2131296439;
        public static final int intent_extra_data = 2131296440;
        public static final int thing_proto = 2131296634;
    }

    public static final class attr {
        private attr() {
        }

        public static final int allowShortcuts = 2130968615;
        public static final int corpusId = 2130968791;
        public static final int corpusVersion = 2130968792;
        public static final int documentMaxAgeSecs = 2130968817;
        public static final int featureType = 2130968875;
        public static final int indexPrefixes = 2130968922;
        public static final int inputEnabled = 2130968924;
        public static final int noIndex = 2130969070;
        public static final int paramName = 2130969081;
        public static final int paramValue = 2130969082;
        public static final int perAccountTemplate = 2130969088;
        public static final int schemaOrgProperty = 2130969108;
        public static final int schemaOrgType = 2130969109;
        public static final int sectionContent = 2130969119;
        public static final int sectionFormat = 2130969120;
        public static final int sectionId = 2130969121;
        public static final int sectionType = 2130969122;
        public static final int sectionWeight = 2130969123;
        public static final int semanticallySearchable = 2130969127;
        public static final int subsectionSeparator = 2130969171;
        public static final int userInputTag = 2130969273;
        public static final int userInputValue = 2130969274;
        public static final int defaultIntentAction = 2130968805;
        public static final int defaultIntentActivity = 2130968806;
        public static final int defaultIntentData = 2130968807;
        public static final int searchEnabled = 2130969114;
        public static final int searchLabel = 2130969117;
        public static final int settingsDescription = 2130969128;
        public static final int sourceClass = 2130969145;
        public static final int toAddressesSection = 2130969258;
        public static final int userInputSection = 2130969272;
        public static final int trimmable = 2130969268;
        public static final int contentProviderUri = 2130968776;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] GlobalSearch = {
                attr.defaultIntentAction, attr.defaultIntentActivity, attr.defaultIntentData, attr.searchEnabled, attr.searchLabel,
                attr.settingsDescription
        };
        public static final int Section_noIndex = 1;
        public static final int Section_schemaOrgProperty = 2;
        public static final int Section_sectionFormat = 3;
        public static final int Section_sectionId = 4;
        public static final int Section_sectionWeight = 5;
        public static final int Section_subsectionSeparator = 6;
        public static final int Corpus_corpusId = 1;
        public static final int Corpus_corpusVersion = 2;
        public static final int Corpus_documentMaxAgeSecs = 3;
        public static final int Corpus_perAccountTemplate = 4;
        public static final int Corpus_schemaOrgType = 5;
        @SuppressWarnings("PMD.LongVariable")
        public static final int Corpus_semanticallySearchable = 6;
        public static final int Corpus_trimmable = 7;
        public static final int GlobalSearch_defaultIntentAction = 0;
        public static final int GlobalSearch_defaultIntentActivity = 1;
        public static final int GlobalSearch_defaultIntentData = 2;
        public static final int GlobalSearch_searchEnabled = 3;
        public static final int GlobalSearch_searchLabel = 4;
        public static final int GlobalSearch_settingsDescription = 5;

        public static final int[] IMECorpus = {
                attr.inputEnabled, attr.sourceClass, attr.toAddressesSection, attr.userInputSection, attr.userInputTag, attr.userInputValue
        };
        public static final int IMECorpus_sourceClass = 1;
        public static final int IMECorpus_toAddressesSection = 2;
        public static final int IMECorpus_userInputTag = 4;
        @SuppressWarnings("PMD.LongVariable")
        public static final int IMECorpus_userInputValue = 5;
        public static final int Section_indexPrefixes = 0;

        public static final int GlobalSearchCorpus_allowShortcuts = 0;
        public static final int GlobalSearchSection_sectionContent = 0;
        public static final int GlobalSearchSection_sectionType = 1;
        public static final int AppDataSearch[] = {};
        public static final int IMECorpus_inputEnabled = 0;
        @SuppressWarnings("PMD.LongVariable")
        public static final int IMECorpus_userInputSection = 3;
        public static final int Corpus_contentProviderUri = 0;
        public static final int FeatureParam_paramValue = 1;
        public static final int SectionFeature_featureType = 0;
        public static final int FeatureParam_paramName = 0;

        public static final int[] Corpus = {
                attr.contentProviderUri, attr.corpusId, attr.corpusVersion, attr.documentMaxAgeSecs, attr.perAccountTemplate,
                attr.schemaOrgType, attr.semanticallySearchable, attr.trimmable
        };
        public static final int[] SectionFeature = {
                attr.featureType
        };
        public static final int[] GlobalSearchCorpus = {
                attr.allowShortcuts
        };
        public static final int[] GlobalSearchSection = {
                attr.sectionContent, attr.sectionType
        };
        public static final int[] FeatureParam = {
                attr.paramName, attr.paramValue
        };
        public static final int[] Section = {
                attr.indexPrefixes, attr.noIndex, attr.schemaOrgProperty, attr.sectionFormat, attr.sectionId, attr.sectionWeight,
                attr.subsectionSeparator
        };
    }
}
