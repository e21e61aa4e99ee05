package eu.torteto.aquavisor;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int colorAccent = 0x7f05002f;

        public static final int colorAccentDarkClick = 0x7f050030;

        public static final int colorAccentLight = 0x7f050031;

        public static final int colorAndroidGreen = 0x7f050032;

        public static final int colorBackgroundDarkGrey = 0x7f050033;

        public static final int colorBackgroundGrey = 0x7f050034;

        public static final int colorBlack = 0x7f050035;

        public static final int colorDarkGreen = 0x7f050036;

        public static final int colorDarkIshRed = 0x7f050037;

        public static final int colorDarkOrange = 0x7f050038;

        public static final int colorDarkRed = 0x7f050039;

        public static final int colorDarkerWhiteBackground = 0x7f05003a;

        public static final int colorFindContactBackgroundGrey = 0x7f05003b;

        public static final int colorFloatingContactBackgroundGrey = 0x7f05003c;

        public static final int colorIconGrey = 0x7f05003d;

        public static final int colorLightBlue = 0x7f05003e;

        public static final int colorLightGreen = 0x7f05003f;

        public static final int colorLightRed = 0x7f050040;

        public static final int colorOrange = 0x7f050041;

        public static final int colorPdfRed = 0x7f050042;

        public static final int colorPrimary = 0x7f050043;

        public static final int colorPrimaryDark = 0x7f050044;

        public static final int colorRed = 0x7f050045;

        public static final int colorStrokeDarkGrey = 0x7f050046;

        public static final int colorStrokeLightGrey = 0x7f050047;

        public static final int colorSurface = 0x7f050048;

        public static final int colorTextGrey = 0x7f050049;

        public static final int colorWhite = 0x7f05004a;

        public static final int colorWordBlue = 0x7f05004b;

        public static final int ic_launcher_background = 0x7f050087;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 0x7f060051;

        public static final int activity_vertical_margin = 0x7f060052;

        public static final int basic_gap = 0x7f060054;

        public static final int card_side_gap = 0x7f060055;

        public static final int contact_icon_diameter = 0x7f060061;

        public static final int fab_margin = 0x7f060098;

        public static final int nav_header_height = 0x7f0603f7;

        public static final int nav_header_vertical_spacing = 0x7f0603f8;

        public static final int regular_text_size = 0x7f060408;

        public static final int small_spacing = 0x7f060409;
    }

    public static final class drawable {
        private drawable() {}

        public static final int additional_info_bg = 0x7f070078;

        public static final int torteto_logo = 0x7f07007c;

        public static final int circle_solid_white_oval_bg = 0x7f070085;

        public static final int edit_text_bg = 0x7f07009e;

        public static final int event_not_read_list_row = 0x7f07009f;

        public static final int event_to_read_list_row = 0x7f0700a0;

        public static final int flow_layout_added_bad_contact_bg = 0x7f0700a1;

        public static final int flow_layout_added_good_contact_bg = 0x7f0700a2;

        public static final int fs_file_archive_solid = 0x7f0700a3;

        public static final int fs_ic_android_brands = 0x7f0700a4;

        public static final int fs_ic_chevron_left_solid = 0x7f0700a5;

        public static final int fs_ic_database_solid = 0x7f0700a6;

        public static final int fs_ic_file_alt_solid = 0x7f0700a7;

        public static final int fs_ic_file_audio_solid = 0x7f0700a8;

        public static final int fs_ic_file_excel_solid = 0x7f0700a9;

        public static final int fs_ic_file_image_solid = 0x7f0700aa;

        public static final int fs_ic_file_pdf_solid = 0x7f0700ab;

        public static final int fs_ic_file_powerpoint_solid = 0x7f0700ac;

        public static final int fs_ic_file_solid = 0x7f0700ad;

        public static final int fs_ic_file_video_solid = 0x7f0700ae;

        public static final int fs_ic_file_word_solid = 0x7f0700af;

        public static final int fs_ic_folder_open_solid = 0x7f0700b0;

        public static final int fs_ic_times_solid = 0x7f0700b1;

        public static final int ic_access_time_blue_36dp = 0x7f0700b4;

        public static final int ic_access_time_grey_24dp = 0x7f0700b5;

        public static final int ic_account_box_grey_24dp = 0x7f0700b6;

        public static final int ic_add_grey_36dp = 0x7f0700b7;

        public static final int ic_add_white_24dp = 0x7f0700b8;

        public static final int ic_alarm_blue_36dp = 0x7f0700b9;

        public static final int ic_alarm_red_24dp = 0x7f0700ba;

        public static final int ic_alarm_red_32dp = 0x7f0700bb;

        public static final int ic_alarm_red_36dp = 0x7f0700bc;

        public static final int ic_arrow_drop_down_black_36dp = 0x7f0700bf;

        public static final int ic_arrow_drop_up_black_36dp = 0x7f0700c0;

        public static final int ic_battery_charging_full_blue_36dp = 0x7f0700c1;

        public static final int ic_beach_access_blue_36dp = 0x7f0700c2;

        public static final int ic_call_green_24dp = 0x7f0700c9;

        public static final int ic_call_white_24dp = 0x7f0700ca;

        public static final int ic_chat_bubble_orange_24dp = 0x7f0700cb;

        public static final int ic_check_green_24dp = 0x7f0700cc;

        public static final int ic_check_green_36dp = 0x7f0700cd;

        public static final int ic_check_white_24dp = 0x7f0700ce;

        public static final int ic_clear_gray_24dp = 0x7f0700d0;

        public static final int ic_clear_red_36dp = 0x7f0700d1;

        public static final int ic_clear_white_24dp = 0x7f0700d2;

        public static final int ic_close_black_24dp = 0x7f0700d4;

        public static final int ic_close_red_24dp = 0x7f0700d5;

        public static final int ic_content_copy_black_24dp = 0x7f0700d6;

        public static final int ic_create_white_24dp = 0x7f0700d7;

        public static final int ic_create_white_36dp = 0x7f0700d8;

        public static final int ic_credit_card_blue_36dp = 0x7f0700d9;

        public static final int ic_date_24dp = 0x7f0700da;

        public static final int ic_delete_black_24dp = 0x7f0700db;

        public static final int ic_delete_white_24dp = 0x7f0700dc;

        public static final int ic_email_green_28dp = 0x7f0700dd;

        public static final int ic_email_green_36dp = 0x7f0700de;

        public static final int ic_email_red_28dp = 0x7f0700df;

        public static final int ic_email_red_36dp = 0x7f0700e0;

        public static final int ic_event_note_black_24dp = 0x7f0700e1;

        public static final int ic_event_note_white_24dp = 0x7f0700e2;

        public static final int ic_fiber_pin_blue_36dp = 0x7f0700e5;

        public static final int ic_file_download_white_24dp = 0x7f0700e6;

        public static final int ic_file_upload_black_24dp = 0x7f0700e7;

        public static final int ic_file_upload_blue_36dp = 0x7f0700e8;

        public static final int ic_filter_none_black_24dp = 0x7f0700e9;

        public static final int ic_group_add_white_36dp = 0x7f0700eb;

        public static final int ic_group_white_24dp = 0x7f0700ec;

        public static final int ic_groups_white_24dp = 0x7f0700ed;

        public static final int ic_help_outline_grey_28dp = 0x7f0700ee;

        public static final int ic_help_outline_grey_40dp = 0x7f0700ef;

        public static final int ic_import_contacts_black_24dp = 0x7f0700f0;

        public static final int ic_import_export_white_24dp = 0x7f0700f1;

        public static final int ic_info_black_24dp = 0x7f0700f2;

        public static final int ic_info_blue_28dp = 0x7f0700f3;

        public static final int ic_info_blue_36dp = 0x7f0700f4;

        public static final int ic_info_blue_40dp = 0x7f0700f5;

        public static final int ic_info_outline_grey_24dp = 0x7f0700f6;

        public static final int ic_info_white_40dp = 0x7f0700f7;

        public static final int ic_keyboard_arrow_down_grey_24dp = 0x7f0700f8;

        public static final int ic_keyboard_arrow_left_white_36dp = 0x7f0700f9;

        public static final int ic_keyboard_arrow_right_grey_24dp = 0x7f0700fa;

        public static final int ic_keyboard_arrow_up_grey_24dp = 0x7f0700fb;

        public static final int ic_location_on_blue_36dp = 0x7f0700fd;

        public static final int ic_lock_blue_36dp = 0x7f0700fe;

        public static final int ic_map_black_24dp = 0x7f070102;

        public static final int ic_map_white_36dp = 0x7f070103;

        public static final int ic_message_out_24dp = 0x7f070104;

        public static final int ic_message_rec_24dp = 0x7f070105;

        public static final int ic_message_white_24dp = 0x7f070106;

        public static final int ic_my_location_white_36dp = 0x7f07010c;

        public static final int ic_opacity_blue_36dp = 0x7f07010d;

        public static final int ic_pause_orange_36dp = 0x7f07010e;

        public static final int ic_perm_phone_msg_black_24dp = 0x7f07010f;

        public static final int ic_perm_phone_msg_blue_28dp = 0x7f070110;

        public static final int ic_perm_phone_msg_blue_36dp = 0x7f070111;

        public static final int ic_perm_phone_msg_blue_40dp = 0x7f070112;

        public static final int ic_perm_phone_msg_white_36dp = 0x7f070113;

        public static final int ic_permissions_24dp = 0x7f070114;

        public static final int ic_person_add_white_24dp = 0x7f070115;

        public static final int ic_phone_missed_24dp = 0x7f070116;

        public static final int ic_phone_missed_36dp = 0x7f070117;

        public static final int ic_phonelink_lock_blue_36dp = 0x7f070118;

        public static final int ic_photo_camera_white_36dp = 0x7f070119;

        public static final int ic_power_blue_36dp = 0x7f07011a;

        public static final int ic_queue_blue_36dp = 0x7f07011b;

        public static final int ic_remove_red_24dp = 0x7f07011c;

        public static final int ic_search_dark_grey_24dp = 0x7f070120;

        public static final int ic_search_white_24dp = 0x7f070121;

        public static final int ic_send_white_24dp = 0x7f070122;

        public static final int ic_settings_black_24dp = 0x7f070123;

        public static final int ic_sms_failed_red_24dp = 0x7f070124;

        public static final int ic_swap_horiz_blue_24dp = 0x7f070125;

        public static final int ic_swap_horiz_white_36dp = 0x7f070126;

        public static final int ic_sync_white_24dp = 0x7f070127;

        public static final int ic_text_format_black_24dp = 0x7f070128;

        public static final int ic_textsms_blue_36dp = 0x7f070129;

        public static final int ic_transform_black_24dp = 0x7f07012a;

        public static final int ic_view_list_black_24dp = 0x7f07012b;

        public static final int job_remove_bg = 0x7f07012c;

        public static final int message_align_left_background = 0x7f070143;

        public static final int message_align_left_long_click_background = 0x7f070144;

        public static final int message_align_right_background = 0x7f070145;

        public static final int message_align_right_long_click_background = 0x7f070146;

        public static final int new_sms_action_bar_button_bg = 0x7f07016d;

        public static final int new_sms_action_bar_button_correction_bg = 0x7f07016e;

        public static final int outline_sms_24 = 0x7f07017c;

        public static final int progress_bar_rotation = 0x7f07017d;

        public static final int search_contact_bg = 0x7f07017e;

        public static final int side_index_bg = 0x7f07017f;
    }

    public static final class id {
        private id() {}

        public static final int actionInfoContent = 0x7f080037;

        public static final int actionInfoContentHeader = 0x7f080038;

        public static final int actionInfoContentLayout = 0x7f080039;

        public static final int actionInfoKeyWord = 0x7f08003a;

        public static final int actionInfoKeywordLayout = 0x7f08003b;

        public static final int actionInfoTime = 0x7f08003c;

        public static final int actionInfoTimeHeader = 0x7f08003d;

        public static final int actionInfoTypeLayout = 0x7f08003e;

        public static final int addControlUnitAccessRights = 0x7f080054;

        public static final int addControlUnitActive = 0x7f080055;

        public static final int addControlUnitAddPhoto = 0x7f080056;

        public static final int addControlUnitAddress = 0x7f080057;

        public static final int addControlUnitCancel = 0x7f080058;

        public static final int addControlUnitConfirmAdd = 0x7f080059;

        public static final int addControlUnitContactPerson = 0x7f08005a;

        public static final int addControlUnitContactPersonMobile = 0x7f08005b;

        public static final int addControlUnitCurrentInhabitants = 0x7f08005c;

        public static final int addControlUnitCustomHeader = 0x7f08005d;

        public static final int addControlUnitDescription = 0x7f08005e;

        public static final int addControlUnitDesignatedInhabitants = 0x7f08005f;

        public static final int addControlUnitGps = 0x7f080060;

        public static final int addControlUnitGroups = 0x7f080061;

        public static final int addControlUnitGroupsCheckBox = 0x7f080062;

        public static final int addControlUnitGroupsCreateGroup = 0x7f080063;

        public static final int addControlUnitGroupsList = 0x7f080064;

        public static final int addControlUnitGroupsName = 0x7f080065;

        public static final int addControlUnitGroupsNoGroups = 0x7f080066;

        public static final int addControlUnitMobile = 0x7f080067;

        public static final int addControlUnitMoreLayout = 0x7f080068;

        public static final int addControlUnitOutputsAssignment = 0x7f080069;

        public static final int addControlUnitPhoto = 0x7f08006a;

        public static final int addControlUnitPhotoLayout = 0x7f08006b;

        public static final int addControlUnitPhotoRemove = 0x7f08006c;

        public static final int addControlUnitPin = 0x7f08006d;

        public static final int addControlUnitPlacement = 0x7f08006e;

        public static final int addControlUnitPlantId = 0x7f08006f;

        public static final int addControlUnitSerialNumber = 0x7f080070;

        public static final int addControlUnitShowMore = 0x7f080071;

        public static final int addControlUnitToolbar = 0x7f080072;

        public static final int addControlUnitType = 0x7f080073;

        public static final int addEditJobWholeLayout = 0x7f080074;

        public static final int addEditOutputsAssignmentCancel = 0x7f080075;

        public static final int addEditOutputsAssignmentConfirm = 0x7f080076;

        public static final int addEditOutputsAssignmentControlUnitType = 0x7f080077;

        public static final int addEditOutputsAssignmentName = 0x7f080078;

        public static final int addEditOutputsAssignmentOut1Name = 0x7f080079;

        public static final int addEditOutputsAssignmentOut2Name = 0x7f08007a;

        public static final int addEditOutputsAssignmentOut3Name = 0x7f08007b;

        public static final int addEditOutputsAssignmentOut4Name = 0x7f08007c;

        public static final int addEditOutputsAssignmentOut5Name = 0x7f08007d;

        public static final int addEditOutputsAssignmentWrapper = 0x7f08007e;

        public static final int addEventTranslationCancelAdd = 0x7f08007f;

        public static final int addEventTranslationConfirmAdd = 0x7f080080;

        public static final int addEventTranslationEventType = 0x7f080081;

        public static final int addEventTranslationOriginalText = 0x7f080082;

        public static final int addEventTranslationSimilarTranslationsImage = 0x7f080083;

        public static final int addEventTranslationSimilarTranslationsLayout = 0x7f080084;

        public static final int addEventTranslationTranslationText = 0x7f080085;

        public static final int addEventTranslationUntranslatedDescriptionsImage = 0x7f080086;

        public static final int addEventTranslationUntranslatedDescriptionsLayout = 0x7f080087;

        public static final int addEventTranslationWrapper = 0x7f080088;

        public static final int addGroupAddMemberButton = 0x7f080089;

        public static final int addGroupAddMemberLayout = 0x7f08008a;

        public static final int addGroupAddMemberWrapper = 0x7f08008b;

        public static final int addGroupCancel = 0x7f08008c;

        public static final int addGroupConfirmAdd = 0x7f08008d;

        public static final int addGroupControlUnitType = 0x7f08008e;

        public static final int addGroupCustomHeader = 0x7f08008f;

        public static final int addGroupMemberContactsDivider = 0x7f080090;

        public static final int addGroupMemberContactsNoContacts = 0x7f080091;

        public static final int addGroupMemberContactsSearch = 0x7f080092;

        public static final int addGroupMemberContactsSelected = 0x7f080093;

        public static final int addGroupMemberContactsSelectedScrollView = 0x7f080094;

        public static final int addGroupMemberControlUnitList = 0x7f080095;

        public static final int addGroupMemberControlUnitListLayout = 0x7f080096;

        public static final int addGroupMemberControlUnitListSideIndex = 0x7f080097;

        public static final int addGroupMembersWrapper = 0x7f080098;

        public static final int addGroupName = 0x7f080099;

        public static final int addGroupToolbar = 0x7f08009a;

        public static final int addJobCancel = 0x7f08009b;

        public static final int addJobChosenContactsShortcut = 0x7f08009c;

        public static final int addJobConfirmAdd = 0x7f08009d;

        public static final int addJobContactChooser = 0x7f08009e;

        public static final int addJobContacts = 0x7f08009f;

        public static final int addJobContactsAutoCompleteText = 0x7f0800a0;

        public static final int addJobContactsImageOne = 0x7f0800a1;

        public static final int addJobContactsImageTwo = 0x7f0800a2;

        public static final int addJobContactsScrollView = 0x7f0800a3;

        public static final int addJobContactsShortcut = 0x7f0800a4;

        public static final int addJobCustomHeader = 0x7f0800a5;

        public static final int addJobDate = 0x7f0800a6;

        public static final int addJobDescription = 0x7f0800a7;

        public static final int addJobDivider = 0x7f0800a8;

        public static final int addJobRepeating = 0x7f0800a9;

        public static final int addJobText = 0x7f0800aa;

        public static final int addJobTime = 0x7f0800ab;

        public static final int addJobToolbar = 0x7f0800ac;

        public static final int addSmsAlertDialogCheckBox = 0x7f0800ad;

        public static final int addSmsCheckBox = 0x7f0800ae;

        public static final int addSmsDate = 0x7f0800af;

        public static final int addSmsDivider = 0x7f0800b0;

        public static final int addSmsImageIcon = 0x7f0800b1;

        public static final int addSmsList = 0x7f0800b2;

        public static final int addSmsListNoMessages = 0x7f0800b3;

        public static final int addSmsMessageText = 0x7f0800b4;

        public static final int addSmsSenderName = 0x7f0800b5;

        public static final int addSmsTime = 0x7f0800b6;

        public static final int add_sms_header_sync = 0x7f0800b7;

        public static final int allMessageListContactIcon = 0x7f0800c0;

        public static final int allMessageListContactName = 0x7f0800c1;

        public static final int allMessageListLastMessagePreview = 0x7f0800c2;

        public static final int allMessageListTimeReceived = 0x7f0800c3;

        public static final int allMessageListTypeImage = 0x7f0800c4;

        public static final int allSmsDeleteConversation = 0x7f0800c5;

        public static final int allSmsJobChangeTime = 0x7f0800c6;

        public static final int allSmsJobDatePick = 0x7f0800c7;

        public static final int allSmsJobDelete = 0x7f0800c8;

        public static final int allSmsJobDescription = 0x7f0800c9;

        public static final int allSmsJobInfoLayout = 0x7f0800ca;

        public static final int allSmsJobOptions = 0x7f0800cb;

        public static final int allSmsJobRepeating = 0x7f0800cc;

        public static final int allSmsJobSetter = 0x7f0800cd;

        public static final int allSmsJobShowDate = 0x7f0800ce;

        public static final int allSmsMakeCall = 0x7f0800cf;

        public static final int allSmsMessagesUniversal = 0x7f0800d0;

        public static final int allSmsNewMessageBarLayout = 0x7f0800d1;

        public static final int allSmsNewMessageBarPreview = 0x7f0800d2;

        public static final int allSmsNewSmsLayout = 0x7f0800d3;

        public static final int allSmsNewSmsText = 0x7f0800d4;

        public static final int allSmsSendOrPlanMessage = 0x7f0800d5;

        public static final int autoCompleteContactsRowIcon = 0x7f0800e2;

        public static final int autoCompleteContactsRowName = 0x7f0800e3;

        public static final int autoCompleteContactsRowNumber = 0x7f0800e4;

        public static final int backgroundRunDialogCheckBox = 0x7f0800eb;

        public static final int commandBuilderBbcAlarmResetRb = 0x7f080111;

        public static final int commandBuilderBbcCommandDescription = 0x7f080112;

        public static final int commandBuilderBbcCustomMessageRb = 0x7f080113;

        public static final int commandBuilderBbcCustomMessageText = 0x7f080114;

        public static final int commandBuilderBbcDragView = 0x7f080115;

        public static final int commandBuilderBbcIdChangeRb = 0x7f080116;

        public static final int commandBuilderBbcIdChangeText = 0x7f080117;

        public static final int commandBuilderBbcPinChangeRb = 0x7f080118;

        public static final int commandBuilderBbcPinChangeText = 0x7f080119;

        public static final int commandBuilderBbcRadios = 0x7f08011a;

        public static final int commandBuilderBbcRingRb = 0x7f08011b;

        public static final int commandBuilderBbcScrollView = 0x7f08011c;

        public static final int commandBuilderBbcShowHideDetail = 0x7f08011d;

        public static final int commandBuilderBbcSlidingLayout = 0x7f08011e;

        public static final int commandBuilderBbcUserSetRb = 0x7f08011f;

        public static final int commandBuilderHeaderConfirm = 0x7f080120;

        public static final int commandBuilderHeaderGetData = 0x7f080121;

        public static final int commandBuilderSqsCommandDescription = 0x7f080122;

        public static final int commandBuilderSqsCustomMessageRb = 0x7f080123;

        public static final int commandBuilderSqsCustomMessageText = 0x7f080124;

        public static final int commandBuilderSqsDragView = 0x7f080125;

        public static final int commandBuilderSqsHolidayRb = 0x7f080126;

        public static final int commandBuilderSqsHolidayText = 0x7f080127;

        public static final int commandBuilderSqsIdChangeRb = 0x7f080128;

        public static final int commandBuilderSqsIdChangeText = 0x7f080129;

        public static final int commandBuilderSqsPinChangeRb = 0x7f08012a;

        public static final int commandBuilderSqsPinChangeText = 0x7f08012b;

        public static final int commandBuilderSqsRadios = 0x7f08012c;

        public static final int commandBuilderSqsResetUserPinRb = 0x7f08012d;

        public static final int commandBuilderSqsRingRb = 0x7f08012e;

        public static final int commandBuilderSqsScrollView = 0x7f08012f;

        public static final int commandBuilderSqsShowHideDetail = 0x7f080130;

        public static final int commandBuilderSqsSlidingLayout = 0x7f080131;

        public static final int commandBuilderSqsSmsNoRb = 0x7f080132;

        public static final int commandBuilderSqsSmsYesRb = 0x7f080133;

        public static final int commandBuilderSqsUserSetRb = 0x7f080134;

        public static final int commandBuilderSqspCommandDescription = 0x7f080135;

        public static final int commandBuilderSqspDragView = 0x7f080136;

        public static final int commandBuilderSqspRadios = 0x7f080137;

        public static final int commandBuilderSqspScrollView = 0x7f080138;

        public static final int commandBuilderSqspShowHideDetail = 0x7f080139;

        public static final int commandBuilderSqspSlidingLayout = 0x7f08013a;

        public static final int commandBuilderSqspSlidingTabs = 0x7f08013b;

        public static final int commandBuilderSqspViewPager = 0x7f08013c;

        public static final int commandList = 0x7f08013d;

        public static final int commandRowImage = 0x7f08013e;

        public static final int commandRowKeyWord = 0x7f08013f;

        public static final int commandRowPermissions = 0x7f080140;

        public static final int commandRowPreview = 0x7f080141;

        public static final int commandsSlidingTabs = 0x7f080142;

        public static final int commandsViewPager = 0x7f080143;

        public static final int controlUnitAddEditARService = 0x7f08014c;

        public static final int controlUnitAddEditARUser = 0x7f08014d;

        public static final int controlUnitAddEditActiveNo = 0x7f08014e;

        public static final int controlUnitAddEditActiveYes = 0x7f08014f;

        public static final int controlUnitAddEditPlacementIndoor = 0x7f080150;

        public static final int controlUnitAddEditPlacementOutdoor = 0x7f080151;

        public static final int controlUnitAddEditTypeBbc = 0x7f080152;

        public static final int controlUnitAddEditTypeSqs = 0x7f080153;

        public static final int controlUnitAddEditTypeSqsp = 0x7f080154;

        public static final int controlUnitDetailAccessRights = 0x7f080155;

        public static final int controlUnitDetailAccessRightsLayout = 0x7f080156;

        public static final int controlUnitDetailActive = 0x7f080157;

        public static final int controlUnitDetailAddress = 0x7f080158;

        public static final int controlUnitDetailAddressDelimiter = 0x7f080159;

        public static final int controlUnitDetailAddressLayout = 0x7f08015a;

        public static final int controlUnitDetailAllItemsLayout = 0x7f08015b;

        public static final int controlUnitDetailContactPerson = 0x7f08015c;

        public static final int controlUnitDetailContactPersonDelimiter = 0x7f08015d;

        public static final int controlUnitDetailContactPersonLayout = 0x7f08015e;

        public static final int controlUnitDetailContactPersonMobile = 0x7f08015f;

        public static final int controlUnitDetailContactPersonMobileLayout = 0x7f080160;

        public static final int controlUnitDetailDescription = 0x7f080161;

        public static final int controlUnitDetailDescriptionDelimiter = 0x7f080162;

        public static final int controlUnitDetailDescriptionLayout = 0x7f080163;

        public static final int controlUnitDetailGpsCoordsDelimiter = 0x7f080164;

        public static final int controlUnitDetailGpsCoordsLatitude = 0x7f080165;

        public static final int controlUnitDetailGpsCoordsLayout = 0x7f080166;

        public static final int controlUnitDetailGpsCoordsLongitude = 0x7f080167;

        public static final int controlUnitDetailGroups = 0x7f080168;

        public static final int controlUnitDetailGroupsDelimiter = 0x7f080169;

        public static final int controlUnitDetailGroupsLayout = 0x7f08016a;

        public static final int controlUnitDetailHeaderDelete = 0x7f08016b;

        public static final int controlUnitDetailHeaderEdit = 0x7f08016c;

        public static final int controlUnitDetailHiddenItemsLayout = 0x7f08016d;

        public static final int controlUnitDetailImage = 0x7f08016e;

        public static final int controlUnitDetailInhabitants = 0x7f08016f;

        public static final int controlUnitDetailLastActionDate = 0x7f080170;

        public static final int controlUnitDetailLastActionDelimiter = 0x7f080171;

        public static final int controlUnitDetailLastActionImage = 0x7f080172;

        public static final int controlUnitDetailLastActionMessageText = 0x7f080173;

        public static final int controlUnitDetailLastActionType = 0x7f080174;

        public static final int controlUnitDetailLastActionsLayout = 0x7f080175;

        public static final int controlUnitDetailLastEventCodeAndNumber = 0x7f080176;

        public static final int controlUnitDetailLastEventDate = 0x7f080177;

        public static final int controlUnitDetailLastEventDelimiter = 0x7f080178;

        public static final int controlUnitDetailLastEventDescription = 0x7f080179;

        public static final int controlUnitDetailLastEventImage = 0x7f08017a;

        public static final int controlUnitDetailLastEventTranslation = 0x7f08017b;

        public static final int controlUnitDetailLastEventsLayout = 0x7f08017c;

        public static final int controlUnitDetailMainUi = 0x7f08017d;

        public static final int controlUnitDetailMobile = 0x7f08017e;

        public static final int controlUnitDetailNoRecentCommunication = 0x7f08017f;

        public static final int controlUnitDetailOutputsAssignment = 0x7f080180;

        public static final int controlUnitDetailPin = 0x7f080181;

        public static final int controlUnitDetailPlacement = 0x7f080182;

        public static final int controlUnitDetailPlacementDelimiter = 0x7f080183;

        public static final int controlUnitDetailPlacementLayout = 0x7f080184;

        public static final int controlUnitDetailPlantId = 0x7f080185;

        public static final int controlUnitDetailSerialNumber = 0x7f080186;

        public static final int controlUnitDetailSerialNumberDelimiter = 0x7f080187;

        public static final int controlUnitDetailSerialNumberLayout = 0x7f080188;

        public static final int controlUnitDetailShowMoreLess = 0x7f080189;

        public static final int controlUnitDetailShowMoreLessActions = 0x7f08018a;

        public static final int controlUnitDetailShowMoreLessActionsLayout = 0x7f08018b;

        public static final int controlUnitDetailShowMoreLessEvents = 0x7f08018c;

        public static final int controlUnitDetailShowMoreLessEventsLayout = 0x7f08018d;

        public static final int controlUnitDetailShowMoreLessLayout = 0x7f08018e;

        public static final int controlUnitDetailType = 0x7f08018f;

        public static final int controlUnitGpsAccuracy = 0x7f080190;

        public static final int controlUnitGpsDdLatitude = 0x7f080191;

        public static final int controlUnitGpsDdLatitudePole = 0x7f080192;

        public static final int controlUnitGpsDdLayout = 0x7f080193;

        public static final int controlUnitGpsDdLongitude = 0x7f080194;

        public static final int controlUnitGpsDdLongitudeHalf = 0x7f080195;

        public static final int controlUnitGpsDmsLatitudeDegrees = 0x7f080196;

        public static final int controlUnitGpsDmsLatitudeMinutes = 0x7f080197;

        public static final int controlUnitGpsDmsLatitudePole = 0x7f080198;

        public static final int controlUnitGpsDmsLatitudeSeconds = 0x7f080199;

        public static final int controlUnitGpsDmsLayout = 0x7f08019a;

        public static final int controlUnitGpsDmsLongitudeDegrees = 0x7f08019b;

        public static final int controlUnitGpsDmsLongitudeHalf = 0x7f08019c;

        public static final int controlUnitGpsDmsLongitudeMinutes = 0x7f08019d;

        public static final int controlUnitGpsDmsLongitudeSeconds = 0x7f08019e;

        public static final int controlUnitGpsGetCurrentLocation = 0x7f08019f;

        public static final int controlUnitGpsSwitchModes = 0x7f0801a0;

        public static final int controlUnitList = 0x7f0801a1;

        public static final int controlUnitListCheckBoxListBox = 0x7f0801a2;

        public static final int controlUnitListCheckBoxListDivider = 0x7f0801a3;

        public static final int controlUnitListCheckBoxListIcon = 0x7f0801a4;

        public static final int controlUnitListCheckBoxListLetter = 0x7f0801a5;

        public static final int controlUnitListCheckBoxListName = 0x7f0801a6;

        public static final int controlUnitListCheckBoxListOptions = 0x7f0801a7;

        public static final int controlUnitListLayout = 0x7f0801a8;

        public static final int controlUnitListNoControlUnits = 0x7f0801a9;

        public static final int controlUnitListSearch = 0x7f0801aa;

        public static final int controlUnitListSearchDivider = 0x7f0801ab;

        public static final int controlUnitListSideIndex = 0x7f0801ac;

        public static final int controlUnitManagerGroupAllGroups = 0x7f0801ad;

        public static final int controlUnitManagerGroupDivider = 0x7f0801ae;

        public static final int controlUnitManagerGroupList = 0x7f0801af;

        public static final int controlUnitManagerGroupNoGroups = 0x7f0801b0;

        public static final int controlUnitManagerHeaderActionDelete = 0x7f0801b1;

        public static final int controlUnitManagerHeaderActionFilter = 0x7f0801b2;

        public static final int controlUnitManagerHeaderActionGroups = 0x7f0801b3;

        public static final int controlUnitManagerHeaderActionSyncIds = 0x7f0801b4;

        public static final int controlUnitManagerListAddControlUnit = 0x7f0801b5;

        public static final int controlUnitTypeBbc = 0x7f0801b6;

        public static final int controlUnitTypeSqs = 0x7f0801b7;

        public static final int controlUnitsDeleteHeader = 0x7f0801b8;

        public static final int controlUnitsDeleteHeaderCheckBoxAll = 0x7f0801b9;

        public static final int controlUnitsDeleteHeaderConfirmButton = 0x7f0801ba;

        public static final int controlUnitsDeleteHeaderCounter = 0x7f0801bb;

        public static final int control_unit_manager_add_group_members = 0x7f0801bc;

        public static final int control_unit_manager_groups_create = 0x7f0801bd;

        public static final int descriptionTranslationDialogControlUnitType = 0x7f0801d0;

        public static final int descriptionTranslationDialogInformation = 0x7f0801d1;

        public static final int descriptionTranslationDialogOriginalText = 0x7f0801d2;

        public static final int descriptionTranslationDialogRbAlarm = 0x7f0801d3;

        public static final int descriptionTranslationDialogRbCommandResponse = 0x7f0801d4;

        public static final int descriptionTranslationDialogRbStatus = 0x7f0801d5;

        public static final int descriptionTranslationDialogSimilarTranslationsImage = 0x7f0801d6;

        public static final int descriptionTranslationDialogSimilarTranslationsLayout = 0x7f0801d7;

        public static final int descriptionTranslationDialogTranslateChk = 0x7f0801d8;

        public static final int descriptionTranslationDialogTranslation = 0x7f0801d9;

        public static final int dialogIdMismatchCreateNew = 0x7f0801df;

        public static final int dialogIdMismatchDbId = 0x7f0801e0;

        public static final int dialogIdMismatchDevId = 0x7f0801e1;

        public static final int dialogIdMismatchDevMobile = 0x7f0801e2;

        public static final int dialogIdMismatchForbiddenSpaces = 0x7f0801e3;

        public static final int dialogIdMismatchInformation = 0x7f0801e4;

        public static final int dialogIdMismatchNewId = 0x7f0801e5;

        public static final int dialogIdMismatchSetDbIdToDev = 0x7f0801e6;

        public static final int dialogIdMismatchSetDevIdToDb = 0x7f0801e7;

        public static final int dialogManualCheckBox = 0x7f0801e8;

        public static final int dialogManualContent = 0x7f0801e9;

        public static final int editEventTranslationCancelEdit = 0x7f080200;

        public static final int editEventTranslationConfirmEdit = 0x7f080201;

        public static final int editEventTranslationEventType = 0x7f080202;

        public static final int editEventTranslationOriginalText = 0x7f080203;

        public static final int editEventTranslationTranslationText = 0x7f080204;

        public static final int eventDetailBbcControlUnit = 0x7f080210;

        public static final int eventDetailBbcControlUnitDetail = 0x7f080211;

        public static final int eventDetailBbcControlUnitHours = 0x7f080212;

        public static final int eventDetailBbcDescription = 0x7f080213;

        public static final int eventDetailBbcOpHours = 0x7f080214;

        public static final int eventDetailBbcRelay1Caption = 0x7f080215;

        public static final int eventDetailBbcRelay1Hours = 0x7f080216;

        public static final int eventDetailBbcSwapIv = 0x7f080217;

        public static final int eventDetailBbcSwapOpHoursFormat = 0x7f080218;

        public static final int eventDetailBbcTime = 0x7f080219;

        public static final int eventDetailBbcValve1Caption = 0x7f08021a;

        public static final int eventDetailBbcValve1Hours = 0x7f08021b;

        public static final int eventDetailBbcValve2Caption = 0x7f08021c;

        public static final int eventDetailBbcValve2Hours = 0x7f08021d;

        public static final int eventDetailBbcValve3Caption = 0x7f08021e;

        public static final int eventDetailBbcValve3Hours = 0x7f08021f;

        public static final int eventDetailBbcValve4Caption = 0x7f080220;

        public static final int eventDetailBbcValve4Hours = 0x7f080221;

        public static final int eventDetailFragmentFrame = 0x7f080222;

        public static final int eventDetailHeaderTitle = 0x7f080223;

        public static final int eventDetailHeaderTypeImage = 0x7f080224;

        public static final int eventDetailSqsControlUnit = 0x7f080225;

        public static final int eventDetailSqsControlUnitDetail = 0x7f080226;

        public static final int eventDetailSqsControlUnitHours = 0x7f080227;

        public static final int eventDetailSqsDescription = 0x7f080228;

        public static final int eventDetailSqsHoliday = 0x7f080229;

        public static final int eventDetailSqsLearningPeriod = 0x7f08022a;

        public static final int eventDetailSqsOpHours = 0x7f08022b;

        public static final int eventDetailSqsOut1 = 0x7f08022c;

        public static final int eventDetailSqsOut1Caption = 0x7f08022d;

        public static final int eventDetailSqsOut2 = 0x7f08022e;

        public static final int eventDetailSqsOut2Caption = 0x7f08022f;

        public static final int eventDetailSqsSwapIv = 0x7f080230;

        public static final int eventDetailSqsSwapOpHoursFormat = 0x7f080231;

        public static final int eventDetailSqsTime = 0x7f080232;

        public static final int eventDetailSqspActiveErrors = 0x7f080233;

        public static final int eventDetailSqspControlUnit = 0x7f080234;

        public static final int eventDetailSqspControlUnitDetail = 0x7f080235;

        public static final int eventDetailSqspControlUnitHours = 0x7f080236;

        public static final int eventDetailSqspCurrent = 0x7f080237;

        public static final int eventDetailSqspDescription = 0x7f080238;

        public static final int eventDetailSqspHoliday = 0x7f080239;

        public static final int eventDetailSqspLearningPeriod = 0x7f08023a;

        public static final int eventDetailSqspOpHours = 0x7f08023b;

        public static final int eventDetailSqspOut1 = 0x7f08023c;

        public static final int eventDetailSqspOut1Caption = 0x7f08023d;

        public static final int eventDetailSqspOut2 = 0x7f08023e;

        public static final int eventDetailSqspOut2Caption = 0x7f08023f;

        public static final int eventDetailSqspOut3 = 0x7f080240;

        public static final int eventDetailSqspOut3Caption = 0x7f080241;

        public static final int eventDetailSqspPressure = 0x7f080242;

        public static final int eventDetailSqspSmsSent = 0x7f080243;

        public static final int eventDetailSqspSwapIv = 0x7f080244;

        public static final int eventDetailSqspSwapOpHoursFormat = 0x7f080245;

        public static final int eventDetailSqspTime = 0x7f080246;

        public static final int eventDetailToolbar = 0x7f080247;

        public static final int eventExportChosenContactsShortcut = 0x7f080248;

        public static final int eventExportContactChooser = 0x7f080249;

        public static final int eventExportContacts = 0x7f08024a;

        public static final int eventExportContactsAutoCompleteText = 0x7f08024b;

        public static final int eventExportContactsImageOne = 0x7f08024c;

        public static final int eventExportContactsImageTwo = 0x7f08024d;

        public static final int eventExportContactsScrollView = 0x7f08024e;

        public static final int eventExportContactsShortcut = 0x7f08024f;

        public static final int eventExportControlUnitType = 0x7f080250;

        public static final int eventExportCustomHeader = 0x7f080251;

        public static final int eventExportDateFrom = 0x7f080252;

        public static final int eventExportDateTo = 0x7f080253;

        public static final int eventExportDivider = 0x7f080254;

        public static final int eventExportEventType = 0x7f080255;

        public static final int eventExportHeaderDivider = 0x7f080256;

        public static final int eventExportLayout = 0x7f080257;

        public static final int eventList = 0x7f080258;

        public static final int eventReadNo = 0x7f080259;

        public static final int eventReadToProcess = 0x7f08025a;

        public static final int eventReadYes = 0x7f08025b;

        public static final int eventRowCheckBox = 0x7f08025c;

        public static final int eventRowDivider = 0x7f08025d;

        public static final int eventRowEventCodeAndNumber = 0x7f08025e;

        public static final int eventRowEventControlUnit = 0x7f08025f;

        public static final int eventRowEventDescription = 0x7f080260;

        public static final int eventRowEventSubInfo = 0x7f080261;

        public static final int eventRowEventTime = 0x7f080262;

        public static final int eventRowEventTypeImage = 0x7f080263;

        public static final int eventTranslationRingRowOriginalText = 0x7f080264;

        public static final int eventTranslationRowMainRowWrapper = 0x7f080265;

        public static final int eventTranslationRowOriginalText = 0x7f080266;

        public static final int eventTranslationRowTranslation = 0x7f080267;

        public static final int eventTranslationsAddTranslation = 0x7f080268;

        public static final int eventTranslationsBbcAlarmList = 0x7f080269;

        public static final int eventTranslationsBbcCommandResponseList = 0x7f08026a;

        public static final int eventTranslationsBbcNoAlarms = 0x7f08026b;

        public static final int eventTranslationsBbcNoCommandResponses = 0x7f08026c;

        public static final int eventTranslationsBbcNoStatus = 0x7f08026d;

        public static final int eventTranslationsBbcStatusHeader = 0x7f08026e;

        public static final int eventTranslationsBbcStatusList = 0x7f08026f;

        public static final int eventTranslationsSlidingTabs = 0x7f080270;

        public static final int eventTranslationsSqsAlarmList = 0x7f080271;

        public static final int eventTranslationsSqsCommandResponseList = 0x7f080272;

        public static final int eventTranslationsSqsNoAlarms = 0x7f080273;

        public static final int eventTranslationsSqsNoCommandResponses = 0x7f080274;

        public static final int eventTranslationsSqsNoStatus = 0x7f080275;

        public static final int eventTranslationsSqsStatusHeader = 0x7f080276;

        public static final int eventTranslationsSqsStatusList = 0x7f080277;

        public static final int eventTranslationsSqspAlarmList = 0x7f080278;

        public static final int eventTranslationsSqspNoAlarms = 0x7f080279;

        public static final int eventTranslationsViewPager = 0x7f08027a;

        public static final int eventTypeAlarm = 0x7f08027b;

        public static final int eventTypeAllAlarm = 0x7f08027c;

        public static final int eventTypeAllCommandResponse = 0x7f08027d;

        public static final int eventTypeAllStatus = 0x7f08027e;

        public static final int eventTypeAllUnknown = 0x7f08027f;

        public static final int eventTypeCommandResponse = 0x7f080280;

        public static final int eventTypeLessOptionsAlarm = 0x7f080281;

        public static final int eventTypeLessOptionsCommandResponse = 0x7f080282;

        public static final int eventTypeStatus = 0x7f080283;

        public static final int eventsNoEvents = 0x7f080284;

        public static final int eventsSelectAll = 0x7f080285;

        public static final int eventsSelectAllLayout = 0x7f080286;

        public static final int exportToolbar = 0x7f08028b;

        public static final int fileChooserIcon = 0x7f08028d;

        public static final int fileChooserName = 0x7f08028e;

        public static final int fileChooserTypeAndInfo = 0x7f08028f;

        public static final int filterControlUnitCancelFilter = 0x7f080294;

        public static final int filterControlUnitConfirmFilter = 0x7f080295;

        public static final int filterControlUnitsActive = 0x7f080296;

        public static final int filterControlUnitsContactPerson = 0x7f080297;

        public static final int filterControlUnitsControlUnitType = 0x7f080298;

        public static final int filterControlUnitsFilterDelete = 0x7f080299;

        public static final int filterControlUnitsInfoLayout = 0x7f08029a;

        public static final int filterControlUnitsPlacement = 0x7f08029b;

        public static final int filterControlUnitsShowFilter = 0x7f08029c;

        public static final int filterControlUnitsToProcessMessages = 0x7f08029d;

        public static final int filterEventsCancelFilter = 0x7f08029e;

        public static final int filterEventsConfirmFilter = 0x7f08029f;

        public static final int filterEventsControlUnit = 0x7f0802a0;

        public static final int filterEventsDateFrom = 0x7f0802a1;

        public static final int filterEventsDateTo = 0x7f0802a2;

        public static final int filterEventsEventType = 0x7f0802a3;

        public static final int filterEventsFilterDelete = 0x7f0802a4;

        public static final int filterEventsInfoLayout = 0x7f0802a5;

        public static final int filterEventsRead = 0x7f0802a6;

        public static final int filterEventsShowFilter = 0x7f0802a7;

        public static final int filterJobsCancelFilter = 0x7f0802a8;

        public static final int filterJobsConfirmFilter = 0x7f0802a9;

        public static final int filterJobsDateFrom = 0x7f0802aa;

        public static final int filterJobsDateTo = 0x7f0802ab;

        public static final int filterJobsExecuted = 0x7f0802ac;

        public static final int filterJobsFilterDelete = 0x7f0802ad;

        public static final int filterJobsInfoLayout = 0x7f0802ae;

        public static final int filterJobsOrder = 0x7f0802af;

        public static final int filterJobsShowFilter = 0x7f0802b0;

        public static final int filterMapControlUnitsFilterDelete = 0x7f0802b1;

        public static final int filterMapControlUnitsInfoLayout = 0x7f0802b2;

        public static final int filterMapControlUnitsShowFilter = 0x7f0802b3;

        public static final int filterRingsCancelFilter = 0x7f0802b4;

        public static final int filterRingsConfirmFilter = 0x7f0802b5;

        public static final int filterRingsControlUnitType = 0x7f0802b6;

        public static final int filterRingsDateFrom = 0x7f0802b7;

        public static final int filterRingsDateTo = 0x7f0802b8;

        public static final int filterRingsFilterDelete = 0x7f0802b9;

        public static final int filterRingsInfoLayout = 0x7f0802ba;

        public static final int filterRingsResponse = 0x7f0802bb;

        public static final int filterRingsShowFilter = 0x7f0802bc;

        public static final int findSmsDateFrom = 0x7f0802bd;

        public static final int findSmsDateTo = 0x7f0802be;

        public static final int findSmsFilterDelete = 0x7f0802bf;

        public static final int findSmsFilterDivider = 0x7f0802c0;

        public static final int findSmsFilterInfoLayout = 0x7f0802c1;

        public static final int findSmsFilterLayout = 0x7f0802c2;

        public static final int findSmsFindEditText = 0x7f0802c3;

        public static final int findSmsFindingOrNotFoundInfo = 0x7f0802c4;

        public static final int findSmsFoundSms = 0x7f0802c5;

        public static final int findSmsFoundSmsLayout = 0x7f0802c6;

        public static final int findSmsNumberOfFound = 0x7f0802c7;

        public static final int findSmsOutputOrder = 0x7f0802c8;

        public static final int findSmsSetFilter = 0x7f0802c9;

        public static final int findSmsShowFilter = 0x7f0802ca;

        public static final int findSmsSvMessages = 0x7f0802cb;

        public static final int findSmsToolbar = 0x7f0802cc;

        public static final int findSmsType = 0x7f0802cd;

        public static final int finiteProgressIndicator = 0x7f0802ce;

        public static final int finiteProgressMessage = 0x7f0802cf;

        public static final int finiteProgressPercent = 0x7f0802d0;

        public static final int finiteProgressSize = 0x7f0802d1;

        public static final int flowLayoutAddedContactName = 0x7f0802da;

        public static final int flowLayoutAddedContactRemove = 0x7f0802db;

        public static final int groupAddMemberIcon = 0x7f0802e6;

        public static final int groupAddMemberName = 0x7f0802e7;

        public static final int groupAddMemberRemove = 0x7f0802e8;

        public static final int groupCustomListName = 0x7f0802e9;

        public static final int groupCustomListSize = 0x7f0802ea;

        public static final int groupDetailControlUnitList = 0x7f0802eb;

        public static final int groupDetailControlUnitListDivider = 0x7f0802ec;

        public static final int groupDetailControlUnitListIcon = 0x7f0802ed;

        public static final int groupDetailControlUnitListLayout = 0x7f0802ee;

        public static final int groupDetailControlUnitListLetter = 0x7f0802ef;

        public static final int groupDetailControlUnitListName = 0x7f0802f0;

        public static final int groupDetailControlUnitListSideIndex = 0x7f0802f1;

        public static final int groupDetailHeaderDelete = 0x7f0802f2;

        public static final int groupDetailHeaderEdit = 0x7f0802f3;

        public static final int groupDetailHeaderSendMessage = 0x7f0802f4;

        public static final int groupDetailNoControlUnits = 0x7f0802f5;

        public static final int groupDetailSearch = 0x7f0802f6;

        public static final int infiniteProgressMessage = 0x7f080313;

        public static final int infiniteProgressMessageOptional = 0x7f080314;

        public static final int jobDetailControlUnitList = 0x7f08031b;

        public static final int jobDetailDescription = 0x7f08031c;

        public static final int jobDetailExecutedImage = 0x7f08031d;

        public static final int jobDetailFullHeaderActionCancel = 0x7f08031e;

        public static final int jobDetailFullHeaderActionDelete = 0x7f08031f;

        public static final int jobDetailFullHeaderActionEdit = 0x7f080320;

        public static final int jobDetailParameters = 0x7f080321;

        public static final int jobDetailRepeating = 0x7f080322;

        public static final int jobDetailShortHeaderActionDelete = 0x7f080323;

        public static final int jobDetailTime = 0x7f080324;

        public static final int jobFilterSortDate = 0x7f080325;

        public static final int jobFilterSortExecutedCanceled = 0x7f080326;

        public static final int jobFilterSortExecutedDone = 0x7f080327;

        public static final int jobFilterSortExecutedPaused = 0x7f080328;

        public static final int jobFilterSortExecutedToDo = 0x7f080329;

        public static final int jobFilterSortInsertDate = 0x7f08032a;

        public static final int jobList = 0x7f08032b;

        public static final int jobListAddJob = 0x7f08032c;

        public static final int jobRowCheckBox = 0x7f08032d;

        public static final int jobRowDescription = 0x7f08032e;

        public static final int jobRowExecutedImage = 0x7f08032f;

        public static final int jobRowName = 0x7f080330;

        public static final int jobRowRepeating = 0x7f080331;

        public static final int jobRowTime = 0x7f080332;

        public static final int jobsHeaderActionDelete = 0x7f080333;

        public static final int jobsHeaderActionDeleteConfirm = 0x7f080334;

        public static final int jobsHeaderActionFilter = 0x7f080335;

        public static final int jobsNoJobs = 0x7f080336;

        public static final int jobsSelectAll = 0x7f080337;

        public static final int jobsSelectAllLayout = 0x7f080338;

        public static final int languageOptionCzechRb = 0x7f08033c;

        public static final int languageOptionEnglishRb = 0x7f08033d;

        public static final int languageOptionGermanRb = 0x7f08033e;

        public static final int locationMethodHighAccuracyLayout = 0x7f080349;

        public static final int locationMethodHighAccuracyRb = 0x7f08034a;

        public static final int locationMethodOnlyGpsLayout = 0x7f08034b;

        public static final int locationMethodOnlyGpsRb = 0x7f08034c;

        public static final int locationMethodOnlyNetworkLayout = 0x7f08034d;

        public static final int locationMethodOnlyNetworkRb = 0x7f08034e;

        public static final int manualTypeCuIdSync = 0x7f080350;

        public static final int manualTypeEventTranslations = 0x7f080351;

        public static final int manualTypeJobs = 0x7f080352;

        public static final int manualTypeOverviewStatus = 0x7f080353;

        public static final int manualTypeRings = 0x7f080354;

        public static final int manualTypeSmsSync = 0x7f080355;

        public static final int manualsContent = 0x7f080356;

        public static final int manualsManualTypePicker = 0x7f080357;

        public static final int map = 0x7f080358;

        public static final int mapContactsSelectAll = 0x7f080359;

        public static final int mapContactsSelected = 0x7f08035a;

        public static final int mapContactsSelectedScrollView = 0x7f08035b;

        public static final int mapContentAccuracy = 0x7f08035c;

        public static final int mapControlUnitCheckBoxListBox = 0x7f08035d;

        public static final int mapControlUnitCheckBoxListDivider = 0x7f08035e;

        public static final int mapControlUnitCheckBoxListFocused = 0x7f08035f;

        public static final int mapControlUnitCheckBoxListIcon = 0x7f080360;

        public static final int mapControlUnitCheckBoxListLetter = 0x7f080361;

        public static final int mapControlUnitCheckBoxListName = 0x7f080362;

        public static final int mapControlUnitCheckBoxListWrapper = 0x7f080363;

        public static final int mapControlUnitList = 0x7f080364;

        public static final int mapControlUnitListLayout = 0x7f080365;

        public static final int mapControlUnitListSideIndex = 0x7f080366;

        public static final int mapsHeaderActionSearchAndFilter = 0x7f080367;

        public static final int mapsHeaderActionShowOnMap = 0x7f080368;

        public static final int messageAlignLeftContent = 0x7f080384;

        public static final int messageAlignLeftIcon = 0x7f080385;

        public static final int messageAlignLeftSender = 0x7f080386;

        public static final int messageAlignLeftTime = 0x7f080387;

        public static final int messageAlignRightContent = 0x7f080388;

        public static final int messageAlignRightTime = 0x7f080389;

        public static final int messageListNewMessage = 0x7f08038a;

        public static final int messageListNoMessages = 0x7f08038b;

        public static final int messageUniDateDate = 0x7f08038c;

        public static final int messageUniDateLayout = 0x7f08038d;

        public static final int messageUniInboxContent = 0x7f08038e;

        public static final int messageUniInboxIcon = 0x7f08038f;

        public static final int messageUniInboxLayout = 0x7f080390;

        public static final int messageUniInboxSender = 0x7f080391;

        public static final int messageUniInboxTime = 0x7f080392;

        public static final int messageUniSendContent = 0x7f080393;

        public static final int messageUniSendLayout = 0x7f080394;

        public static final int messageUniSendTime = 0x7f080395;

        public static final int navCommands = 0x7f0803b6;

        public static final int navContacts = 0x7f0803b7;

        public static final int navEventTranslations = 0x7f0803b8;

        public static final int navManuals = 0x7f0803b9;

        public static final int navMaps = 0x7f0803ba;

        public static final int navMessages = 0x7f0803bb;

        public static final int navOutputsAssignment = 0x7f0803bc;

        public static final int navOverview = 0x7f0803bd;

        public static final int navPlanner = 0x7f0803be;

        public static final int navSettings = 0x7f0803bf;

        public static final int navView = 0x7f0803c0;

        public static final int newSmsCheckBoxContactListBox = 0x7f0803ce;

        public static final int newSmsCheckBoxContactListDivider = 0x7f0803cf;

        public static final int newSmsCheckBoxContactListIcon = 0x7f0803d0;

        public static final int newSmsCheckBoxContactListLetter = 0x7f0803d1;

        public static final int newSmsCheckBoxContactListMobile = 0x7f0803d2;

        public static final int newSmsCheckBoxContactListName = 0x7f0803d3;

        public static final int newSmsCheckBoxLastContactedListBox = 0x7f0803d4;

        public static final int newSmsCheckBoxLastContactedListDate = 0x7f0803d5;

        public static final int newSmsCheckBoxLastContactedListDivider = 0x7f0803d6;

        public static final int newSmsCheckBoxLastContactedListIcon = 0x7f0803d7;

        public static final int newSmsCheckBoxLastContactedListName = 0x7f0803d8;

        public static final int newSmsCheckBoxLastContactedListTime = 0x7f0803d9;

        public static final int newSmsCheckBoxLastContactedListType = 0x7f0803da;

        public static final int newSmsCheckBoxLastContactedListTypeImage = 0x7f0803db;

        public static final int newSmsChosenContactsShortcut = 0x7f0803dc;

        public static final int newSmsContactChooser = 0x7f0803dd;

        public static final int newSmsContacts = 0x7f0803de;

        public static final int newSmsContactsAutoCompleteText = 0x7f0803df;

        public static final int newSmsContactsDivider = 0x7f0803e0;

        public static final int newSmsContactsNoControlUnits = 0x7f0803e1;

        public static final int newSmsContactsScrollView = 0x7f0803e2;

        public static final int newSmsContactsSearch = 0x7f0803e3;

        public static final int newSmsContactsSelected = 0x7f0803e4;

        public static final int newSmsContactsSelectedScrollView = 0x7f0803e5;

        public static final int newSmsContactsShortcut = 0x7f0803e6;

        public static final int newSmsControlUnitList = 0x7f0803e7;

        public static final int newSmsControlUnitListLayout = 0x7f0803e8;

        public static final int newSmsControlUnitListSideIndex = 0x7f0803e9;

        public static final int newSmsGroupAllGroups = 0x7f0803ea;

        public static final int newSmsGroupContactsConfirmButton = 0x7f0803eb;

        public static final int newSmsGroupContactsControlUnitList = 0x7f0803ec;

        public static final int newSmsGroupContactsControlUnitListLayout = 0x7f0803ed;

        public static final int newSmsGroupContactsControlUnitListSideIndex = 0x7f0803ee;

        public static final int newSmsGroupContactsDivider = 0x7f0803ef;

        public static final int newSmsGroupContactsHeaderCheckBoxAll = 0x7f0803f0;

        public static final int newSmsGroupContactsHeaderTitle = 0x7f0803f1;

        public static final int newSmsGroupContactsLayout = 0x7f0803f2;

        public static final int newSmsGroupContactsNoContacts = 0x7f0803f3;

        public static final int newSmsGroupContactsSearch = 0x7f0803f4;

        public static final int newSmsGroupContactsSelected = 0x7f0803f5;

        public static final int newSmsGroupContactsSelectedScrollView = 0x7f0803f6;

        public static final int newSmsGroupDivider = 0x7f0803f7;

        public static final int newSmsGroupList = 0x7f0803f8;

        public static final int newSmsGroupNoGroups = 0x7f0803f9;

        public static final int newSmsJobChangeTime = 0x7f0803fa;

        public static final int newSmsJobDelete = 0x7f0803fb;

        public static final int newSmsJobInfoLayout = 0x7f0803fc;

        public static final int newSmsJobRepeatingDaily = 0x7f0803fd;

        public static final int newSmsJobRepeatingMonthly = 0x7f0803fe;

        public static final int newSmsJobRepeatingWeekly = 0x7f0803ff;

        public static final int newSmsJobRepeatingYearly = 0x7f080400;

        public static final int newSmsJobSetter = 0x7f080401;

        public static final int newSmsJobShowDate = 0x7f080402;

        public static final int newSmsLastContactedList = 0x7f080403;

        public static final int newSmsLastContactedNoRecentCommunication = 0x7f080404;

        public static final int newSmsLastContactedSearch = 0x7f080405;

        public static final int newSmsLastContactedSelected = 0x7f080406;

        public static final int newSmsLastContactedSelectedScrollView = 0x7f080407;

        public static final int newSmsNewSmsLayout = 0x7f080408;

        public static final int newSmsNewSmsText = 0x7f080409;

        public static final int newSmsSendOrPlanMessage = 0x7f08040a;

        public static final int newSmsSlidingTabs = 0x7f08040b;

        public static final int newSmsViewPager = 0x7f08040c;

        public static final int newSmsWholeLayout = 0x7f08040d;

        public static final int new_sms_header_choose_contacts_button = 0x7f08040e;

        public static final int new_sms_header_create_sms_button = 0x7f08040f;

        public static final int offlineMapAlertDialogCheckBox = 0x7f080419;

        public static final int outputsAssignmentAddAssignment = 0x7f08042f;

        public static final int outputsAssignmentList = 0x7f080430;

        public static final int outputsAssignmentRowDefault = 0x7f080431;

        public static final int outputsAssignmentRowFullText = 0x7f080432;

        public static final int outputsAssignmentRowIcon = 0x7f080433;

        public static final int outputsAssignmentRowName = 0x7f080434;

        public static final int outputsAssignmentRowPreview = 0x7f080435;

        public static final int outputsAssignmentSlidingTabs = 0x7f080436;

        public static final int outputsAssignmentViewPager = 0x7f080437;

        public static final int overviewEventsHeaderActionDelete = 0x7f08043b;

        public static final int overviewEventsHeaderActionDeleteConfirm = 0x7f08043c;

        public static final int overviewEventsHeaderActionExport = 0x7f08043d;

        public static final int overviewEventsHeaderActionFilter = 0x7f08043e;

        public static final int overviewEventsHeaderActionRead = 0x7f08043f;

        public static final int overviewEventsHeaderActionReadConfirm = 0x7f080440;

        public static final int overviewRingsHeaderActionFilter = 0x7f080441;

        public static final int overviewRingsHeaderActionMakeCall = 0x7f080442;

        public static final int overviewSlidingTabs = 0x7f080443;

        public static final int overviewViewPager = 0x7f080444;

        public static final int pageContentLayout = 0x7f080446;

        public static final int ringList = 0x7f080465;

        public static final int ringRowCallStatus = 0x7f080466;

        public static final int ringRowCallTime = 0x7f080467;

        public static final int ringRowControlUnitCheckBox = 0x7f080468;

        public static final int ringRowControlUnitIcon = 0x7f080469;

        public static final int ringRowControlUnitName = 0x7f08046a;

        public static final int ringRowSmsImage = 0x7f08046b;

        public static final int ringsNoRings = 0x7f08046c;

        public static final int ringsSearch = 0x7f08046d;

        public static final int ringsSelectAll = 0x7f08046e;

        public static final int ringsSelectAllLayout = 0x7f08046f;

        public static final int settingsCalendarInUse = 0x7f08048a;

        public static final int settingsCalendarName = 0x7f08048b;

        public static final int settingsLanguageOption = 0x7f08048c;

        public static final int settingsLocationMethod = 0x7f08048d;

        public static final int settingsOfflineMapAlert = 0x7f08048e;

        public static final int settingsRingLengthNumber = 0x7f08048f;

        public static final int settingsRingLengthSeeker = 0x7f080490;

        public static final int settingsSmsPermissionInformation = 0x7f080491;

        public static final int sideMenuTortetoTechnologieLogo = 0x7f080498;

        public static final int sideNavigationDrawerLayout = 0x7f080499;

        public static final int side_list_item = 0x7f08049a;

        public static final int smsFindSortDateAsc = 0x7f08049f;

        public static final int smsFindSortDateDesc = 0x7f0804a0;

        public static final int smsImportExportSmsTypeAll = 0x7f0804a1;

        public static final int smsImportExportSmsTypeInbox = 0x7f0804a2;

        public static final int smsImportExportSmsTypeSend = 0x7f0804a3;

        public static final int smsInfoType = 0x7f0804a4;

        public static final int smsListAdvanced = 0x7f0804a5;

        public static final int smsListWholeLayout = 0x7f0804a6;

        public static final int smsLongClickContentCopy = 0x7f0804a7;

        public static final int smsLongClickDelete = 0x7f0804a8;

        public static final int smsLongClickInfo = 0x7f0804a9;

        public static final int smsManagerHeaderActionAddMessage = 0x7f0804aa;

        public static final int smsManagerHeaderActionSearchAndFilter = 0x7f0804ab;

        public static final int smsPermsInfoCheckBox = 0x7f0804ac;

        public static final int smsPermsInfoDialogInformation = 0x7f0804ad;

        public static final int smsPermsInfoDialogShowWhatToDo = 0x7f0804ae;

        public static final int smsPermsInfoDialogShowWhatToDoManual = 0x7f0804af;

        public static final int tagIdCommandEditTextPopupItem = 0x7f0804cf;

        public static final int tagIdCommandId = 0x7f0804d0;

        public static final int tagIdCommandType = 0x7f0804d1;

        public static final int tagIdCommandVariable = 0x7f0804d2;

        public static final int tagIdProtocolId = 0x7f0804d3;

        public static final int toolbar = 0x7f0804f7;

        public static final int yesNoMenuNo = 0x7f080520;

        public static final int yesNoMenuYes = 0x7f080521;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_add_control_unit_groups = 0x7f0b001c;

        public static final int activity_add_edit_control_unit = 0x7f0b001d;

        public static final int activity_add_edit_group = 0x7f0b001e;

        public static final int activity_add_edit_job = 0x7f0b001f;

        public static final int activity_add_group_members = 0x7f0b0020;

        public static final int activity_command_builder_bbc = 0x7f0b0021;

        public static final int activity_command_builder_sqs = 0x7f0b0022;

        public static final int activity_command_builder_sqsp_tabs = 0x7f0b0023;

        public static final int activity_commands_tabs = 0x7f0b0024;

        public static final int activity_control_unit_all_sms = 0x7f0b0025;

        public static final int activity_control_unit_detail = 0x7f0b0026;

        public static final int activity_control_units = 0x7f0b0027;

        public static final int activity_event_detail = 0x7f0b0028;

        public static final int activity_event_translations_tabs = 0x7f0b0029;

        public static final int activity_events_export = 0x7f0b002a;

        public static final int activity_group_detail = 0x7f0b002b;

        public static final int activity_groups = 0x7f0b002c;

        public static final int activity_job_detail = 0x7f0b002d;

        public static final int activity_jobs = 0x7f0b002e;

        public static final int activity_language_options = 0x7f0b002f;

        public static final int activity_location_options = 0x7f0b0030;

        public static final int activity_manuals = 0x7f0b0031;

        public static final int activity_map = 0x7f0b0032;

        public static final int activity_maps = 0x7f0b0033;

        public static final int activity_new_sms = 0x7f0b0034;

        public static final int activity_new_sms_group_contacts = 0x7f0b0035;

        public static final int activity_new_sms_tabs = 0x7f0b0036;

        public static final int activity_outputs_assignment_tabs = 0x7f0b0037;

        public static final int activity_overview_tabs = 0x7f0b0038;

        public static final int activity_privacy_policy = 0x7f0b0039;

        public static final int activity_ring = 0x7f0b003a;

        public static final int activity_settings = 0x7f0b003b;

        public static final int activity_sms_import = 0x7f0b003c;

        public static final int activity_sms_manager = 0x7f0b003d;

        public static final int activity_sms_permissions = 0x7f0b003e;

        public static final int activity_sms_search = 0x7f0b003f;

        public static final int alphabetindicator = 0x7f0b0040;

        public static final int app_bar = 0x7f0b0041;

        public static final int bottom_sheet_add_edit_outputs_assignment = 0x7f0b0042;

        public static final int bottom_sheet_add_event_translation = 0x7f0b0043;

        public static final int bottom_sheet_control_unit_edit_gps = 0x7f0b0044;

        public static final int bottom_sheet_edit_event_translation = 0x7f0b0045;

        public static final int bottom_sheet_filter_control_unit = 0x7f0b0046;

        public static final int bottom_sheet_filter_event = 0x7f0b0047;

        public static final int bottom_sheet_filter_job = 0x7f0b0048;

        public static final int bottom_sheet_filter_ring = 0x7f0b0049;

        public static final int bottom_sheet_find_sms = 0x7f0b004a;

        public static final int bottom_sheet_job = 0x7f0b004b;

        public static final int button_add_sms_header_synchronize = 0x7f0b004c;

        public static final int button_maps_bar_custom = 0x7f0b004d;

        public static final int button_new_sms_header_compose = 0x7f0b004e;

        public static final int button_new_sms_header_create = 0x7f0b004f;

        public static final int button_new_sms_header_pick = 0x7f0b0050;

        public static final int button_overview_events_delete = 0x7f0b0051;

        public static final int button_overview_events_read = 0x7f0b0052;

        public static final int button_overview_status_make_ring = 0x7f0b0053;

        public static final int content_commands = 0x7f0b0054;

        public static final int content_control_units = 0x7f0b0055;

        public static final int content_event_translations = 0x7f0b0056;

        public static final int content_jobs = 0x7f0b0057;

        public static final int content_manuals = 0x7f0b0058;

        public static final int content_maps = 0x7f0b0059;

        public static final int content_outputs_assignment = 0x7f0b005a;

        public static final int content_overview = 0x7f0b005b;

        public static final int content_settings = 0x7f0b005c;

        public static final int content_sms_manager = 0x7f0b005d;

        public static final int control_unit_manager_control_unit_list_delete_header = 0x7f0b005e;

        public static final int delimiter_horizontal = 0x7f0b0062;

        public static final int delimiter_horizontal_diff_margin = 0x7f0b0063;

        public static final int delimiter_horizontal_half_margin_light = 0x7f0b0064;

        public static final int delimiter_small_horizontal = 0x7f0b0065;

        public static final int delimiter_small_two_part = 0x7f0b0066;

        public static final int delimiter_small_two_part_half_margin = 0x7f0b0067;

        public static final int delimiter_vertical = 0x7f0b0068;

        public static final int dialog_action_info = 0x7f0b0078;

        public static final int dialog_background_run_alert = 0x7f0b0079;

        public static final int dialog_finite_progress = 0x7f0b007a;

        public static final int dialog_infinite_progress = 0x7f0b007b;

        public static final int dialog_manual_content = 0x7f0b007c;

        public static final int dialog_manual_cu_id_sync = 0x7f0b007d;

        public static final int dialog_manual_event_translations = 0x7f0b007e;

        public static final int dialog_manual_jobs = 0x7f0b007f;

        public static final int dialog_manual_overview_status = 0x7f0b0080;

        public static final int dialog_manual_rings = 0x7f0b0081;

        public static final int dialog_manual_sms_sync = 0x7f0b0082;

        public static final int dialog_mismatch_device_id = 0x7f0b0083;

        public static final int dialog_new_event_description = 0x7f0b0084;

        public static final int dialog_offline_map_alert = 0x7f0b0085;

        public static final int dialog_sms_add_alert = 0x7f0b0086;

        public static final int dialog_sms_permissions = 0x7f0b0087;

        public static final int dialog_sms_perms_info_a15plus = 0x7f0b0088;

        public static final int drawer_layout = 0x7f0b0089;

        public static final int file_view = 0x7f0b008a;

        public static final int fragment_command_builder_sqsp = 0x7f0b008b;

        public static final int fragment_commands = 0x7f0b008c;

        public static final int fragment_event_detail_bbc = 0x7f0b008d;

        public static final int fragment_event_detail_sqs = 0x7f0b008e;

        public static final int fragment_event_detail_sqsp = 0x7f0b008f;

        public static final int fragment_event_translations_bbc = 0x7f0b0090;

        public static final int fragment_event_translations_sqs = 0x7f0b0091;

        public static final int fragment_event_translations_sqsp = 0x7f0b0092;

        public static final int fragment_new_sms_contacts = 0x7f0b0093;

        public static final int fragment_new_sms_groups = 0x7f0b0094;

        public static final int fragment_new_sms_last_contacted = 0x7f0b0095;

        public static final int fragment_outputs_assignment = 0x7f0b0096;

        public static final int fragment_overview_events = 0x7f0b0097;

        public static final int fragment_overview_rings = 0x7f0b0098;

        public static final int header_add_control_unit = 0x7f0b0099;

        public static final int header_add_group = 0x7f0b009a;

        public static final int header_add_job = 0x7f0b009b;

        public static final int header_event_detail = 0x7f0b009c;

        public static final int header_event_export = 0x7f0b009d;

        public static final int header_find_sms = 0x7f0b009e;

        public static final int header_new_sms_group_contacts = 0x7f0b009f;

        public static final int nav_header = 0x7f0b00d7;

        public static final int template_add_control_unit_groups = 0x7f0b00eb;

        public static final int template_add_sms = 0x7f0b00ec;

        public static final int template_command_row = 0x7f0b00ed;

        public static final int template_contact_list_view_row_with_checkbox = 0x7f0b00ee;

        public static final int template_control_unit_detail_last_actions = 0x7f0b00ef;

        public static final int template_control_unit_detail_last_events = 0x7f0b00f0;

        public static final int template_control_unit_manager_control_unit_list = 0x7f0b00f1;

        public static final int template_event_row = 0x7f0b00f2;

        public static final int template_event_translation_ring_row = 0x7f0b00f3;

        public static final int template_event_translation_row = 0x7f0b00f4;

        public static final int template_flow_layout_added_contact = 0x7f0b00f5;

        public static final int template_group_control_unit_list_row = 0x7f0b00f6;

        public static final int template_group_list = 0x7f0b00f7;

        public static final int template_group_member = 0x7f0b00f8;

        public static final int template_job_row = 0x7f0b00f9;

        public static final int template_map_unit_list = 0x7f0b00fa;

        public static final int template_message_align_left = 0x7f0b00fb;

        public static final int template_message_align_right = 0x7f0b00fc;

        public static final int template_message_list_row = 0x7f0b00fd;

        public static final int template_message_universal = 0x7f0b00fe;

        public static final int template_new_sms_auto_complete_contact_row = 0x7f0b00ff;

        public static final int template_new_sms_last_contacted_list_with_checkbox = 0x7f0b0100;

        public static final int template_outputs_assignment_row = 0x7f0b0101;

        public static final int template_ring_row = 0x7f0b0102;
    }

    public static final class menu {
        private menu() {}

        public static final int access_rights = 0x7f0d0000;

        public static final int command_builder_header_options = 0x7f0d0001;

        public static final int control_unit_manager_add_group_member_header = 0x7f0d0002;

        public static final int control_unit_manager_control_unit_active = 0x7f0d0003;

        public static final int control_unit_manager_control_unit_detail_header = 0x7f0d0004;

        public static final int control_unit_manager_control_unit_placement = 0x7f0d0005;

        public static final int control_unit_manager_group_detail_header = 0x7f0d0006;

        public static final int control_unit_manager_groups_header = 0x7f0d0007;

        public static final int control_unit_manager_header_options = 0x7f0d0008;

        public static final int control_unit_type = 0x7f0d0009;

        public static final int control_unit_type_no_sqsp = 0x7f0d000a;

        public static final int event_read = 0x7f0d000c;

        public static final int event_type = 0x7f0d000d;

        public static final int event_type_all = 0x7f0d000e;

        public static final int event_type_less_options = 0x7f0d000f;

        public static final int job_detail_full_header = 0x7f0d0010;

        public static final int job_detail_short_header = 0x7f0d0011;

        public static final int job_executed = 0x7f0d0012;

        public static final int job_filter_sort_by = 0x7f0d0013;

        public static final int manual_type = 0x7f0d0014;

        public static final int maps_header = 0x7f0d0015;

        public static final int nav_drawer = 0x7f0d0016;

        public static final int overview_events_header = 0x7f0d0017;

        public static final int overview_rings_header = 0x7f0d0018;

        public static final int planner_header = 0x7f0d0019;

        public static final int sms_manager_add_sms_header = 0x7f0d001a;

        public static final int sms_manager_all_sms_header = 0x7f0d001b;

        public static final int sms_manager_filter_sort_by = 0x7f0d001c;

        public static final int sms_manager_header_options = 0x7f0d001d;

        public static final int sms_manager_import_export_sms_type = 0x7f0d001e;

        public static final int sms_manager_job_reapeating = 0x7f0d001f;

        public static final int sms_manager_new_sms_contacts_header = 0x7f0d0020;

        public static final int sms_manager_new_sms_header = 0x7f0d0021;

        public static final int sms_manager_sms_long_click_menu = 0x7f0d0022;

        public static final int yes_no = 0x7f0d0023;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f0e0000;

        public static final int ic_launcher_foreground = 0x7f0e0001;

        public static final int ic_launcher_monochrome = 0x7f0e0002;

        public static final int ic_launcher_round = 0x7f0e0003;
    }

    public static final class string {
        private string() {}

        public static final int a15_perms_dialog_basic_info = 0x7f100000;

        public static final int a15_perms_dialog_header = 0x7f100001;

        public static final int a15_perms_dialog_show_what_to_do = 0x7f100002;

        public static final int a15_perms_dialog_wtd_p1 = 0x7f100003;

        public static final int a15_perms_dialog_wtd_p2 = 0x7f100004;

        public static final int a15_perms_dialog_wtd_p3 = 0x7f100005;

        public static final int a15_perms_dialog_wtd_p4 = 0x7f100006;

        public static final int about = 0x7f100022;

        public static final int access_rights = 0x7f100023;

        public static final int access_rights_mandatory = 0x7f100024;

        public static final int acknowledge_alarm = 0x7f100025;

        public static final int actions_center = 0x7f100026;

        public static final int active = 0x7f100027;

        public static final int active_alarm_control = 0x7f100028;

        public static final int active_errors = 0x7f100029;

        public static final int active_mandatory = 0x7f10002a;

        public static final int active_optional = 0x7f10002b;

        public static final int add_control_unit = 0x7f10002c;

        public static final int add_group = 0x7f10002d;

        public static final int add_job = 0x7f10002e;

        public static final int add_messages = 0x7f10002f;

        public static final int add_outputs_assignment = 0x7f100030;

        public static final int add_photo = 0x7f100031;

        public static final int add_translation = 0x7f100032;

        public static final int address = 0x7f100033;

        public static final int address_advanced = 0x7f100034;

        public static final int alarm = 0x7f100035;

        public static final int alarm_current_high = 0x7f100036;

        public static final int alarm_current_low = 0x7f100037;

        public static final int alarm_forwarding = 0x7f100038;

        public static final int alarm_fuse_failure = 0x7f100039;

        public static final int alarm_pressure_high = 0x7f10003a;

        public static final int alarm_pressure_low = 0x7f10003b;

        public static final int alarm_signalization_di = 0x7f10003c;

        public static final int alert = 0x7f10003d;

        public static final int all = 0x7f10003e;

        public static final int all_groups = 0x7f10003f;

        public static final int and = 0x7f100040;

        public static final int app_info = 0x7f100042;

        public static final int app_name = 0x7f100043;

        public static final int app_version = 0x7f100044;

        public static final int app_version_description = 0x7f100045;

        public static final int auto_test = 0x7f100047;

        public static final int backup = 0x7f100048;

        public static final int backup_data = 0x7f100049;

        public static final int backup_data_description = 0x7f10004a;

        public static final int backup_dialog_running = 0x7f10004b;

        public static final int backup_restore_dialog_notice = 0x7f10004c;

        public static final int basic = 0x7f10004d;

        public static final int basic_output_name_1 = 0x7f10004e;

        public static final int basic_output_name_2 = 0x7f10004f;

        public static final int basic_output_name_3 = 0x7f100050;

        public static final int basic_output_name_4 = 0x7f100051;

        public static final int basic_output_name_5 = 0x7f100052;

        public static final int basic_output_name_6 = 0x7f100053;

        public static final int basic_output_name_7 = 0x7f100054;

        public static final int basic_output_name_8 = 0x7f100055;

        public static final int basic_outputs_name = 0x7f100056;

        public static final int bbc = 0x7f100057;

        public static final int blank = 0x7f100058;

        public static final int bonflash = 0x7f100059;

        public static final int buzzer = 0x7f10005f;

        public static final int calendar = 0x7f100060;

        public static final int calendar_and_app_connection = 0x7f100061;

        public static final int calendar_and_app_connection_description = 0x7f100062;

        public static final int calendar_connected = 0x7f100063;

        public static final int calendar_created = 0x7f100064;

        public static final int calendar_found = 0x7f100065;

        public static final int cancel = 0x7f10006d;

        public static final int canceled = 0x7f10006e;

        public static final int cash_lock_deactivation_pin = 0x7f10006f;

        public static final int cash_lock_pin = 0x7f100070;

        public static final int cash_lock_support = 0x7f100071;

        public static final int cb_active_alarm_control_get = 0x7f100072;

        public static final int cb_active_alarm_control_get_format = 0x7f100073;

        public static final int cb_active_alarm_control_get_meaning = 0x7f100074;

        public static final int cb_active_alarm_control_set = 0x7f100075;

        public static final int cb_active_alarm_control_set_format = 0x7f100076;

        public static final int cb_active_alarm_control_set_meaning = 0x7f100077;

        public static final int cb_active_profile_get = 0x7f100078;

        public static final int cb_active_profile_get_format = 0x7f100079;

        public static final int cb_active_profile_get_meaning = 0x7f10007a;

        public static final int cb_active_profile_set = 0x7f10007b;

        public static final int cb_active_profile_set_format = 0x7f10007c;

        public static final int cb_active_profile_set_meaning = 0x7f10007d;

        public static final int cb_alarm_behaviour_get = 0x7f10007e;

        public static final int cb_alarm_behaviour_get_format = 0x7f10007f;

        public static final int cb_alarm_behaviour_get_meaning = 0x7f100080;

        public static final int cb_alarm_behaviour_set = 0x7f100081;

        public static final int cb_alarm_behaviour_set_format = 0x7f100082;

        public static final int cb_alarm_behaviour_set_meaning = 0x7f100083;

        public static final int cb_alarm_signalization_delay_get = 0x7f100084;

        public static final int cb_alarm_signalization_delay_get_format = 0x7f100085;

        public static final int cb_alarm_signalization_delay_get_meaning = 0x7f100086;

        public static final int cb_alarm_signalization_delay_set = 0x7f100087;

        public static final int cb_alarm_signalization_delay_set_format = 0x7f100088;

        public static final int cb_alarm_signalization_delay_set_meaning = 0x7f100089;

        public static final int cb_alarm_signalization_get = 0x7f10008a;

        public static final int cb_alarm_signalization_get_format = 0x7f10008b;

        public static final int cb_alarm_signalization_get_meaning = 0x7f10008c;

        public static final int cb_alarm_signalization_set = 0x7f10008d;

        public static final int cb_alarm_signalization_set_format = 0x7f10008e;

        public static final int cb_alarm_signalization_set_meaning = 0x7f10008f;

        public static final int cb_auto_test_control = 0x7f100090;

        public static final int cb_auto_test_control_format = 0x7f100091;

        public static final int cb_auto_test_control_meaning = 0x7f100092;

        public static final int cb_blower_off_at_alarm_get = 0x7f100093;

        public static final int cb_blower_off_at_alarm_get_format = 0x7f100094;

        public static final int cb_blower_off_at_alarm_get_meaning = 0x7f100095;

        public static final int cb_blower_off_at_alarm_set = 0x7f100096;

        public static final int cb_blower_off_at_alarm_set_format = 0x7f100097;

        public static final int cb_blower_off_at_alarm_set_meaning = 0x7f100098;

        public static final int cb_carrier_registered_alarm_get = 0x7f100099;

        public static final int cb_carrier_registered_alarm_get_format = 0x7f10009a;

        public static final int cb_carrier_registered_alarm_get_meaning = 0x7f10009b;

        public static final int cb_carrier_registered_alarm_set = 0x7f10009c;

        public static final int cb_carrier_registered_alarm_set_format = 0x7f10009d;

        public static final int cb_carrier_registered_alarm_set_meaning = 0x7f10009e;

        public static final int cb_cash_lock_support_get = 0x7f10009f;

        public static final int cb_cash_lock_support_get_format = 0x7f1000a0;

        public static final int cb_cash_lock_support_get_meaning = 0x7f1000a1;

        public static final int cb_cash_lock_support_set = 0x7f1000a2;

        public static final int cb_cash_lock_support_set_format = 0x7f1000a3;

        public static final int cb_cash_lock_support_set_meaning = 0x7f1000a4;

        public static final int cb_change_cl_pin = 0x7f1000a5;

        public static final int cb_change_cl_pin_format = 0x7f1000a6;

        public static final int cb_change_cl_pin_meaning = 0x7f1000a7;

        public static final int cb_change_id = 0x7f1000a8;

        public static final int cb_change_pin = 0x7f1000a9;

        public static final int cb_command_detail = 0x7f1000aa;

        public static final int cb_compose_custom_message = 0x7f1000ab;

        public static final int cb_config_id_get = 0x7f1000ac;

        public static final int cb_config_id_get_format = 0x7f1000ad;

        public static final int cb_config_id_get_meaning = 0x7f1000ae;

        public static final int cb_config_id_set = 0x7f1000af;

        public static final int cb_config_id_set_format = 0x7f1000b0;

        public static final int cb_config_id_set_meaning = 0x7f1000b1;

        public static final int cb_current_limits_get = 0x7f1000b2;

        public static final int cb_current_limits_get_format = 0x7f1000b3;

        public static final int cb_current_limits_get_meaning = 0x7f1000b4;

        public static final int cb_current_limits_set = 0x7f1000b5;

        public static final int cb_current_limits_set_format = 0x7f1000b6;

        public static final int cb_current_limits_set_meaning = 0x7f1000b7;

        public static final int cb_current_number_as_service_phone_set = 0x7f1000b8;

        public static final int cb_current_number_as_service_phone_set_format = 0x7f1000b9;

        public static final int cb_current_number_as_service_phone_set_meaning = 0x7f1000ba;

        public static final int cb_current_number_as_user_phone_get = 0x7f1000bb;

        public static final int cb_current_number_as_user_phone_get_format = 0x7f1000bc;

        public static final int cb_current_number_as_user_phone_get_meaning = 0x7f1000bd;

        public static final int cb_current_number_as_user_phone_set = 0x7f1000be;

        public static final int cb_current_number_as_user_phone_set_format = 0x7f1000bf;

        public static final int cb_current_number_as_user_phone_set_meaning = 0x7f1000c0;

        public static final int cb_current_time_get = 0x7f1000c1;

        public static final int cb_current_time_get_format = 0x7f1000c2;

        public static final int cb_current_time_get_meaning = 0x7f1000c3;

        public static final int cb_current_time_set = 0x7f1000c4;

        public static final int cb_current_time_set_format = 0x7f1000c5;

        public static final int cb_current_time_set_meaning = 0x7f1000c6;

        public static final int cb_custom_message_meaning = 0x7f1000c7;

        public static final int cb_deactivate_cash_lock = 0x7f1000c8;

        public static final int cb_deactivate_cash_lock_format = 0x7f1000c9;

        public static final int cb_deactivate_cash_lock_meaning = 0x7f1000ca;

        public static final int cb_delete_alarms_set = 0x7f1000cb;

        public static final int cb_delete_alarms_set_format = 0x7f1000cc;

        public static final int cb_delete_alarms_set_meaning = 0x7f1000cd;

        public static final int cb_delete_all_alarms = 0x7f1000ce;

        public static final int cb_device_id_get = 0x7f1000cf;

        public static final int cb_device_id_get_format = 0x7f1000d0;

        public static final int cb_device_id_get_meaning = 0x7f1000d1;

        public static final int cb_device_id_set = 0x7f1000d2;

        public static final int cb_device_id_set_format = 0x7f1000d3;

        public static final int cb_device_id_set_meaning = 0x7f1000d4;

        public static final int cb_devid = 0x7f1000d5;

        public static final int cb_devid_bbc_meaning = 0x7f1000d6;

        public static final int cb_devid_format = 0x7f1000d7;

        public static final int cb_devid_sqs_format = 0x7f1000d8;

        public static final int cb_devid_sqs_meaning = 0x7f1000d9;

        public static final int cb_digital_input_alarm_get = 0x7f1000da;

        public static final int cb_digital_input_alarm_get_format = 0x7f1000db;

        public static final int cb_digital_input_alarm_get_meaning = 0x7f1000dc;

        public static final int cb_digital_input_alarm_set = 0x7f1000dd;

        public static final int cb_digital_input_alarm_set_format = 0x7f1000de;

        public static final int cb_digital_input_alarm_set_meaning = 0x7f1000df;

        public static final int cb_disable_sms_send = 0x7f1000e0;

        public static final int cb_display_off_get = 0x7f1000e1;

        public static final int cb_display_off_get_format = 0x7f1000e2;

        public static final int cb_display_off_get_meaning = 0x7f1000e3;

        public static final int cb_display_off_set = 0x7f1000e4;

        public static final int cb_display_off_set_format = 0x7f1000e5;

        public static final int cb_display_off_set_meaning = 0x7f1000e6;

        public static final int cb_display_status = 0x7f1000e7;

        public static final int cb_enable_sms_send = 0x7f1000e8;

        public static final int cb_enter_custom_message = 0x7f1000e9;

        public static final int cb_hol = 0x7f1000ea;

        public static final int cb_hol_format = 0x7f1000eb;

        public static final int cb_hol_meaning = 0x7f1000ec;

        public static final int cb_hol_mode_available_get = 0x7f1000ed;

        public static final int cb_hol_mode_available_get_format = 0x7f1000ee;

        public static final int cb_hol_mode_available_get_meaning = 0x7f1000ef;

        public static final int cb_hol_mode_available_set = 0x7f1000f0;

        public static final int cb_hol_mode_available_set_format = 0x7f1000f1;

        public static final int cb_hol_mode_available_set_meaning = 0x7f1000f2;

        public static final int cb_hol_mode_days_get = 0x7f1000f3;

        public static final int cb_hol_mode_days_get_format = 0x7f1000f4;

        public static final int cb_hol_mode_days_get_meaning = 0x7f1000f5;

        public static final int cb_hol_mode_days_set = 0x7f1000f6;

        public static final int cb_hol_mode_days_set_format = 0x7f1000f7;

        public static final int cb_hol_mode_days_set_meaning = 0x7f1000f8;

        public static final int cb_holiday_days = 0x7f1000f9;

        public static final int cb_ignore_mains_outage_get = 0x7f1000fa;

        public static final int cb_ignore_mains_outage_get_format = 0x7f1000fb;

        public static final int cb_ignore_mains_outage_get_meaning = 0x7f1000fc;

        public static final int cb_ignore_mains_outage_set = 0x7f1000fd;

        public static final int cb_ignore_mains_outage_set_format = 0x7f1000fe;

        public static final int cb_ignore_mains_outage_set_meaning = 0x7f1000ff;

        public static final int cb_low_signal_alarm_get = 0x7f100100;

        public static final int cb_low_signal_alarm_get_format = 0x7f100101;

        public static final int cb_low_signal_alarm_get_meaning = 0x7f100102;

        public static final int cb_low_signal_alarm_set = 0x7f100103;

        public static final int cb_low_signal_alarm_set_format = 0x7f100104;

        public static final int cb_low_signal_alarm_set_meaning = 0x7f100105;

        public static final int cb_new_bbc_id = 0x7f100106;

        public static final int cb_new_id = 0x7f100107;

        public static final int cb_new_pin = 0x7f100108;

        public static final int cb_night_interval_get = 0x7f100109;

        public static final int cb_night_interval_get_format = 0x7f10010a;

        public static final int cb_night_interval_get_meaning = 0x7f10010b;

        public static final int cb_night_interval_set = 0x7f10010c;

        public static final int cb_night_interval_set_format = 0x7f10010d;

        public static final int cb_night_interval_set_meaning = 0x7f10010e;

        public static final int cb_number_of_profiles_get = 0x7f10010f;

        public static final int cb_number_of_profiles_get_format = 0x7f100110;

        public static final int cb_number_of_profiles_get_meaning = 0x7f100111;

        public static final int cb_number_of_profiles_set = 0x7f100112;

        public static final int cb_number_of_profiles_set_format = 0x7f100113;

        public static final int cb_number_of_profiles_set_meaning = 0x7f100114;

        public static final int cb_op_mode_get = 0x7f100115;

        public static final int cb_op_mode_get_format = 0x7f100116;

        public static final int cb_op_mode_get_meaning = 0x7f100117;

        public static final int cb_op_mode_set = 0x7f100118;

        public static final int cb_op_mode_set_format = 0x7f100119;

        public static final int cb_op_mode_set_meaning = 0x7f10011a;

        public static final int cb_out1_timers_eco_get = 0x7f10011b;

        public static final int cb_out1_timers_eco_get_format = 0x7f10011c;

        public static final int cb_out1_timers_eco_get_meaning = 0x7f10011d;

        public static final int cb_out1_timers_eco_set = 0x7f10011e;

        public static final int cb_out1_timers_eco_set_format = 0x7f10011f;

        public static final int cb_out1_timers_eco_set_meaning = 0x7f100120;

        public static final int cb_out1_timers_holiday_get = 0x7f100121;

        public static final int cb_out1_timers_holiday_get_format = 0x7f100122;

        public static final int cb_out1_timers_holiday_get_meaning = 0x7f100123;

        public static final int cb_out1_timers_holiday_set = 0x7f100124;

        public static final int cb_out1_timers_holiday_set_format = 0x7f100125;

        public static final int cb_out1_timers_holiday_set_meaning = 0x7f100126;

        public static final int cb_out1_timers_normal_get = 0x7f100127;

        public static final int cb_out1_timers_normal_get_format = 0x7f100128;

        public static final int cb_out1_timers_normal_get_meaning = 0x7f100129;

        public static final int cb_out1_timers_normal_set = 0x7f10012a;

        public static final int cb_out1_timers_normal_set_format = 0x7f10012b;

        public static final int cb_out1_timers_normal_set_meaning = 0x7f10012c;

        public static final int cb_out2_activation_get = 0x7f10012d;

        public static final int cb_out2_activation_get_format = 0x7f10012e;

        public static final int cb_out2_activation_get_meaning = 0x7f10012f;

        public static final int cb_out2_activation_set = 0x7f100130;

        public static final int cb_out2_activation_set_format = 0x7f100131;

        public static final int cb_out2_activation_set_meaning = 0x7f100132;

        public static final int cb_out2_timers_eco_get = 0x7f100133;

        public static final int cb_out2_timers_eco_get_format = 0x7f100134;

        public static final int cb_out2_timers_eco_get_meaning = 0x7f100135;

        public static final int cb_out2_timers_eco_set = 0x7f100136;

        public static final int cb_out2_timers_eco_set_format = 0x7f100137;

        public static final int cb_out2_timers_eco_set_meaning = 0x7f100138;

        public static final int cb_out2_timers_holiday_get = 0x7f100139;

        public static final int cb_out2_timers_holiday_get_format = 0x7f10013a;

        public static final int cb_out2_timers_holiday_get_meaning = 0x7f10013b;

        public static final int cb_out2_timers_holiday_set = 0x7f10013c;

        public static final int cb_out2_timers_holiday_set_format = 0x7f10013d;

        public static final int cb_out2_timers_holiday_set_meaning = 0x7f10013e;

        public static final int cb_out2_timers_normal_get = 0x7f10013f;

        public static final int cb_out2_timers_normal_get_format = 0x7f100140;

        public static final int cb_out2_timers_normal_get_meaning = 0x7f100141;

        public static final int cb_out2_timers_normal_set = 0x7f100142;

        public static final int cb_out2_timers_normal_set_format = 0x7f100143;

        public static final int cb_out2_timers_normal_set_meaning = 0x7f100144;

        public static final int cb_out2_type_get = 0x7f100145;

        public static final int cb_out2_type_get_format = 0x7f100146;

        public static final int cb_out2_type_get_meaning = 0x7f100147;

        public static final int cb_out2_type_set = 0x7f100148;

        public static final int cb_out2_type_set_format = 0x7f100149;

        public static final int cb_out2_type_set_meaning = 0x7f10014a;

        public static final int cb_out3_activation_get = 0x7f10014b;

        public static final int cb_out3_activation_get_format = 0x7f10014c;

        public static final int cb_out3_activation_get_meaning = 0x7f10014d;

        public static final int cb_out3_activation_set = 0x7f10014e;

        public static final int cb_out3_activation_set_format = 0x7f10014f;

        public static final int cb_out3_activation_set_meaning = 0x7f100150;

        public static final int cb_out3_timers_eco_get = 0x7f100151;

        public static final int cb_out3_timers_eco_get_format = 0x7f100152;

        public static final int cb_out3_timers_eco_get_meaning = 0x7f100153;

        public static final int cb_out3_timers_eco_set = 0x7f100154;

        public static final int cb_out3_timers_eco_set_format = 0x7f100155;

        public static final int cb_out3_timers_eco_set_meaning = 0x7f100156;

        public static final int cb_out3_timers_holiday_get = 0x7f100157;

        public static final int cb_out3_timers_holiday_get_format = 0x7f100158;

        public static final int cb_out3_timers_holiday_get_meaning = 0x7f100159;

        public static final int cb_out3_timers_holiday_set = 0x7f10015a;

        public static final int cb_out3_timers_holiday_set_format = 0x7f10015b;

        public static final int cb_out3_timers_holiday_set_meaning = 0x7f10015c;

        public static final int cb_out3_timers_normal_get = 0x7f10015d;

        public static final int cb_out3_timers_normal_get_format = 0x7f10015e;

        public static final int cb_out3_timers_normal_get_meaning = 0x7f10015f;

        public static final int cb_out3_timers_normal_set = 0x7f100160;

        public static final int cb_out3_timers_normal_set_format = 0x7f100161;

        public static final int cb_out3_timers_normal_set_meaning = 0x7f100162;

        public static final int cb_out3_type_get = 0x7f100163;

        public static final int cb_out3_type_get_format = 0x7f100164;

        public static final int cb_out3_type_get_meaning = 0x7f100165;

        public static final int cb_out3_type_set = 0x7f100166;

        public static final int cb_out3_type_set_format = 0x7f100167;

        public static final int cb_out3_type_set_meaning = 0x7f100168;

        public static final int cb_outputs_control = 0x7f100169;

        public static final int cb_outputs_control_format = 0x7f10016a;

        public static final int cb_outputs_control_meaning = 0x7f10016b;

        public static final int cb_pin = 0x7f10016c;

        public static final int cb_pin_err_del = 0x7f10016d;

        public static final int cb_pin_err_del_format = 0x7f10016e;

        public static final int cb_pin_err_del_meaning = 0x7f10016f;

        public static final int cb_pin_format = 0x7f100170;

        public static final int cb_pin_res = 0x7f100171;

        public static final int cb_pin_res_format = 0x7f100172;

        public static final int cb_pin_res_meaning = 0x7f100173;

        public static final int cb_pin_set_phone_number_bbc_meaning = 0x7f100174;

        public static final int cb_pin_set_phone_number_sqs_meaning = 0x7f100175;

        public static final int cb_pin_set_pin_bbc_meaning = 0x7f100176;

        public static final int cb_pin_set_pin_sqs_meaning = 0x7f100177;

        public static final int cb_pin_sqs_format = 0x7f100178;

        public static final int cb_pressure_limits_get = 0x7f100179;

        public static final int cb_pressure_limits_get_format = 0x7f10017a;

        public static final int cb_pressure_limits_get_meaning = 0x7f10017b;

        public static final int cb_pressure_limits_set = 0x7f10017c;

        public static final int cb_pressure_limits_set_format = 0x7f10017d;

        public static final int cb_pressure_limits_set_meaning = 0x7f10017e;

        public static final int cb_reset_user_pin = 0x7f10017f;

        public static final int cb_reset_user_pin_format = 0x7f100180;

        public static final int cb_reset_user_pin_meaning = 0x7f100181;

        public static final int cb_resetuser_pin = 0x7f100182;

        public static final int cb_resetuserpin = 0x7f100183;

        public static final int cb_resetuserpin_meaning = 0x7f100184;

        public static final int cb_ring = 0x7f100185;

        public static final int cb_ring_format = 0x7f100186;

        public static final int cb_ring_meaning = 0x7f100187;

        public static final int cb_save_profile_set = 0x7f100188;

        public static final int cb_save_profile_set_format = 0x7f100189;

        public static final int cb_save_profile_set_meaning = 0x7f10018a;

        public static final int cb_self_terminated_alarm_get = 0x7f10018b;

        public static final int cb_self_terminated_alarm_get_format = 0x7f10018c;

        public static final int cb_self_terminated_alarm_get_meaning = 0x7f10018d;

        public static final int cb_self_terminated_alarm_set = 0x7f10018e;

        public static final int cb_self_terminated_alarm_set_format = 0x7f10018f;

        public static final int cb_self_terminated_alarm_set_meaning = 0x7f100190;

        public static final int cb_service_access_rights_get = 0x7f100191;

        public static final int cb_service_access_rights_get_format = 0x7f100192;

        public static final int cb_service_access_rights_get_meaning = 0x7f100193;

        public static final int cb_service_access_rights_set = 0x7f100194;

        public static final int cb_service_access_rights_set_format = 0x7f100195;

        public static final int cb_service_access_rights_set_meaning = 0x7f100196;

        public static final int cb_service_pin = 0x7f100197;

        public static final int cb_service_pin_format = 0x7f100198;

        public static final int cb_service_pin_meaning = 0x7f100199;

        public static final int cb_set_as_master_phone = 0x7f10019a;

        public static final int cb_signalization_control = 0x7f10019b;

        public static final int cb_signalization_control_format = 0x7f10019c;

        public static final int cb_signalization_control_meaning = 0x7f10019d;

        public static final int cb_sms_counter_get = 0x7f10019e;

        public static final int cb_sms_counter_get_format = 0x7f10019f;

        public static final int cb_sms_counter_get_meaning = 0x7f1001a0;

        public static final int cb_sms_counter_set = 0x7f1001a1;

        public static final int cb_sms_counter_set_format = 0x7f1001a2;

        public static final int cb_sms_counter_set_meaning = 0x7f1001a3;

        public static final int cb_sms_on_logon_activation_get = 0x7f1001a4;

        public static final int cb_sms_on_logon_activation_get_format = 0x7f1001a5;

        public static final int cb_sms_on_logon_activation_get_meaning = 0x7f1001a6;

        public static final int cb_sms_on_logon_activation_set = 0x7f1001a7;

        public static final int cb_sms_on_logon_activation_set_format = 0x7f1001a8;

        public static final int cb_sms_on_logon_activation_set_meaning = 0x7f1001a9;

        public static final int cb_sms_send_error_alarm_get = 0x7f1001aa;

        public static final int cb_sms_send_error_alarm_get_format = 0x7f1001ab;

        public static final int cb_sms_send_error_alarm_get_meaning = 0x7f1001ac;

        public static final int cb_sms_send_error_alarm_set = 0x7f1001ad;

        public static final int cb_sms_send_error_alarm_set_format = 0x7f1001ae;

        public static final int cb_sms_send_error_alarm_set_meaning = 0x7f1001af;

        public static final int cb_smsno = 0x7f1001b0;

        public static final int cb_smsno_meaning = 0x7f1001b1;

        public static final int cb_smsyes = 0x7f1001b2;

        public static final int cb_smsyes_meaning = 0x7f1001b3;

        public static final int cb_sqs_new_pin = 0x7f1001b4;

        public static final int cb_sqsp_ring_meaning = 0x7f1001b5;

        public static final int cb_status_screen_delay_get = 0x7f1001b6;

        public static final int cb_status_screen_delay_get_format = 0x7f1001b7;

        public static final int cb_status_screen_delay_get_meaning = 0x7f1001b8;

        public static final int cb_status_screen_delay_set = 0x7f1001b9;

        public static final int cb_status_screen_delay_set_format = 0x7f1001ba;

        public static final int cb_status_screen_delay_set_meaning = 0x7f1001bb;

        public static final int cb_summer_time_get = 0x7f1001bc;

        public static final int cb_summer_time_get_format = 0x7f1001bd;

        public static final int cb_summer_time_get_meaning = 0x7f1001be;

        public static final int cb_summer_time_set = 0x7f1001bf;

        public static final int cb_summer_time_set_format = 0x7f1001c0;

        public static final int cb_summer_time_set_meaning = 0x7f1001c1;

        public static final int cb_times_1to3_out2_get = 0x7f1001c2;

        public static final int cb_times_1to3_out2_get_format = 0x7f1001c3;

        public static final int cb_times_1to3_out2_get_meaning = 0x7f1001c4;

        public static final int cb_times_1to3_out2_set = 0x7f1001c5;

        public static final int cb_times_1to3_out2_set_format = 0x7f1001c6;

        public static final int cb_times_1to3_out2_set_meaning = 0x7f1001c7;

        public static final int cb_times_1to3_out3_get = 0x7f1001c8;

        public static final int cb_times_1to3_out3_get_format = 0x7f1001c9;

        public static final int cb_times_1to3_out3_get_meaning = 0x7f1001ca;

        public static final int cb_times_1to3_out3_set = 0x7f1001cb;

        public static final int cb_times_1to3_out3_set_format = 0x7f1001cc;

        public static final int cb_times_1to3_out3_set_meaning = 0x7f1001cd;

        public static final int cb_turn_on_holiday = 0x7f1001ce;

        public static final int cb_user_access_rights_get = 0x7f1001cf;

        public static final int cb_user_access_rights_get_format = 0x7f1001d0;

        public static final int cb_user_access_rights_get_meaning = 0x7f1001d1;

        public static final int cb_user_access_rights_set = 0x7f1001d2;

        public static final int cb_user_access_rights_set_format = 0x7f1001d3;

        public static final int cb_user_access_rights_set_meaning = 0x7f1001d4;

        public static final int cb_user_phone_telemetry_get = 0x7f1001d5;

        public static final int cb_user_phone_telemetry_get_format = 0x7f1001d6;

        public static final int cb_user_phone_telemetry_get_meaning = 0x7f1001d7;

        public static final int cb_user_phone_telemetry_set = 0x7f1001d8;

        public static final int cb_user_phone_telemetry_set_format = 0x7f1001d9;

        public static final int cb_user_phone_telemetry_set_meaning = 0x7f1001da;

        public static final int cb_user_pin = 0x7f1001db;

        public static final int cb_user_pin_format = 0x7f1001dc;

        public static final int cb_user_pin_meaning = 0x7f1001dd;

        public static final int change_time = 0x7f1001de;

        public static final int channel_description = 0x7f1001df;

        public static final int channel_description_no_sms = 0x7f1001e0;

        public static final int channel_name = 0x7f1001e1;

        public static final int channel_name_no_sms = 0x7f1001e2;

        public static final int channel_name_service = 0x7f1001e3;

        public static final int click_resolve = 0x7f1001e8;

        public static final int close = 0x7f1001e9;

        public static final int command = 0x7f1001ea;

        public static final int command_builder_reserved_text_error = 0x7f1001eb;

        public static final int command_response = 0x7f1001ec;

        public static final int command_response_abbreviation = 0x7f1001ed;

        public static final int commands = 0x7f1001ee;

        public static final int communication = 0x7f100201;

        public static final int compose = 0x7f100202;

        public static final int confirm = 0x7f100203;

        public static final int confirm_delete = 0x7f100204;

        public static final int confirm_message_send = 0x7f100205;

        public static final int confirm_read = 0x7f100206;

        public static final int connected_calendar = 0x7f100207;

        public static final int contact_icon = 0x7f100208;

        public static final int contact_person = 0x7f100209;

        public static final int contact_person_contains = 0x7f10020a;

        public static final int contact_person_mobile = 0x7f10020b;

        public static final int contact_person_optional = 0x7f10020c;

        public static final int content = 0x7f10020d;

        public static final int control_unit = 0x7f10020e;

        public static final int control_unit_optional = 0x7f10020f;

        public static final int control_unit_photo = 0x7f100210;

        public static final int control_unit_type = 0x7f100211;

        public static final int control_unit_type_mandatory = 0x7f100212;

        public static final int control_unit_type_optional = 0x7f100213;

        public static final int control_units = 0x7f100214;

        public static final int control_units_optional = 0x7f100215;

        public static final int control_units_type_mandatory = 0x7f100216;

        public static final int copied_to_clipboard = 0x7f100217;

        public static final int copy_text = 0x7f100218;

        public static final int create = 0x7f100219;

        public static final int create_bbc_command = 0x7f10021a;

        public static final int create_job = 0x7f10021b;

        public static final int create_sqs_command = 0x7f10021c;

        public static final int create_sqsp_command = 0x7f10021d;

        public static final int current = 0x7f10021f;

        public static final int current_and_max_number_of_inhabitants = 0x7f100220;

        public static final int current_cash_lock_pin = 0x7f100221;

        public static final int current_dir = 0x7f100222;

        public static final int current_ma = 0x7f100223;

        public static final int current_number_of_inhabitants = 0x7f100224;

        public static final int current_position = 0x7f100225;

        public static final int current_service_pin = 0x7f100226;

        public static final int current_user_pin = 0x7f100227;

        public static final int custom_message_insert_dialog_description = 0x7f100228;

        public static final int czech = 0x7f100229;

        public static final int daily = 0x7f10022a;

        public static final int data_backup_failed = 0x7f10022b;

        public static final int data_backup_failed_error_type = 0x7f10022c;

        public static final int data_backup_failed_error_type_fnf = 0x7f10022d;

        public static final int data_backup_failed_error_type_io = 0x7f10022e;

        public static final int data_backup_failed_error_type_unknown = 0x7f10022f;

        public static final int data_backup_successful = 0x7f100230;

        public static final int data_backup_successful_alt = 0x7f100231;

        public static final int data_restore_failed = 0x7f100232;

        public static final int data_restore_failed_database_copy = 0x7f100233;

        public static final int data_restore_failed_different_database = 0x7f100234;

        public static final int data_restore_failed_no_db_file = 0x7f100235;

        public static final int data_restore_failed_unknown_error = 0x7f100236;

        public static final int data_restore_failed_unknown_error_db_corrupted = 0x7f100237;

        public static final int data_restore_failed_unknown_file = 0x7f100238;

        public static final int data_restore_failed_validate_exception = 0x7f100239;

        public static final int data_restore_successful = 0x7f10023a;

        public static final int database_id_empty = 0x7f10023b;

        public static final int date_and_time = 0x7f10023c;

        public static final int date_ascending = 0x7f10023d;

        public static final int date_descending = 0x7f10023e;

        public static final int date_from = 0x7f10023f;

        public static final int date_from_optional = 0x7f100240;

        public static final int date_to = 0x7f100241;

        public static final int date_to_optional = 0x7f100242;

        public static final int day = 0x7f100243;

        public static final int days = 0x7f100244;

        public static final int default_value = 0x7f100245;

        public static final int delete = 0x7f100246;

        public static final int delete_all_alarms = 0x7f100247;

        public static final int delete_communication_history = 0x7f100248;

        public static final int delete_control_unit_question = 0x7f100249;

        public static final int delete_conversation = 0x7f10024a;

        public static final int description = 0x7f10024b;

        public static final int description_translation_conflict = 0x7f10024c;

        public static final int detail = 0x7f10024d;

        public static final int details = 0x7f10024e;

        public static final int device_id_empty = 0x7f10024f;

        public static final int different_control_unit_types_alert = 0x7f100250;

        public static final int digital_input = 0x7f100251;

        public static final int digital_input_one = 0x7f100252;

        public static final int digital_input_three = 0x7f100253;

        public static final int digital_input_two = 0x7f100254;

        public static final int display = 0x7f100255;

        public static final int done = 0x7f100256;

        public static final int dont_show_again = 0x7f100257;

        public static final int duplicated_control_unit = 0x7f100258;

        public static final int duplicated_group_name = 0x7f100259;

        public static final int duplicated_mobile = 0x7f10025a;

        public static final int duplicated_recipient = 0x7f10025b;

        public static final int east = 0x7f10025c;

        public static final int edit = 0x7f10025d;

        public static final int edit_translation = 0x7f10025e;

        public static final int english = 0x7f10025f;

        public static final int error = 0x7f100260;

        public static final int event_export_header_active_errors = 0x7f100263;

        public static final int event_export_header_alarm_state = 0x7f100264;

        public static final int event_export_header_analog_in_1 = 0x7f100265;

        public static final int event_export_header_analog_in_2 = 0x7f100266;

        public static final int event_export_header_analog_in_3 = 0x7f100267;

        public static final int event_export_header_asw_version = 0x7f100268;

        public static final int event_export_header_battery = 0x7f100269;

        public static final int event_export_header_counter_e = 0x7f10026a;

        public static final int event_export_header_counter_f = 0x7f10026b;

        public static final int event_export_header_counter_n = 0x7f10026c;

        public static final int event_export_header_counter_r = 0x7f10026d;

        public static final int event_export_header_current = 0x7f10026e;

        public static final int event_export_header_date = 0x7f10026f;

        public static final int event_export_header_description = 0x7f100270;

        public static final int event_export_header_digital_in_1_active = 0x7f100271;

        public static final int event_export_header_digital_in_2_active = 0x7f100272;

        public static final int event_export_header_digital_in_3_active = 0x7f100273;

        public static final int event_export_header_error_code = 0x7f100274;

        public static final int event_export_header_event_number = 0x7f100275;

        public static final int event_export_header_event_type = 0x7f100276;

        public static final int event_export_header_fw_version = 0x7f100277;

        public static final int event_export_header_gsm_signal = 0x7f100278;

        public static final int event_export_header_hol = 0x7f100279;

        public static final int event_export_header_info_block = 0x7f10027a;

        public static final int event_export_header_learning_period = 0x7f10027b;

        public static final int event_export_header_op_hours_relay_1 = 0x7f10027c;

        public static final int event_export_header_op_hours_relay_2 = 0x7f10027d;

        public static final int event_export_header_op_hours_relay_3 = 0x7f10027e;

        public static final int event_export_header_op_hours_relay_4 = 0x7f10027f;

        public static final int event_export_header_op_hours_relay_5 = 0x7f100280;

        public static final int event_export_header_op_hours_relay_6 = 0x7f100281;

        public static final int event_export_header_op_hours_total = 0x7f100282;

        public static final int event_export_header_op_hours_valve_1 = 0x7f100283;

        public static final int event_export_header_op_hours_valve_2 = 0x7f100284;

        public static final int event_export_header_op_hours_valve_3 = 0x7f100285;

        public static final int event_export_header_op_hours_valve_4 = 0x7f100286;

        public static final int event_export_header_out_1 = 0x7f100287;

        public static final int event_export_header_out_2 = 0x7f100288;

        public static final int event_export_header_out_3 = 0x7f100289;

        public static final int event_export_header_pressure = 0x7f10028a;

        public static final int event_export_header_program_block = 0x7f10028b;

        public static final int event_export_header_program_elapsed = 0x7f10028c;

        public static final int event_export_header_program_number = 0x7f10028d;

        public static final int event_export_header_program_phase = 0x7f10028e;

        public static final int event_export_header_program_rem_repeats = 0x7f10028f;

        public static final int event_export_header_relay_1_active = 0x7f100290;

        public static final int event_export_header_relay_2_active = 0x7f100291;

        public static final int event_export_header_relay_3_active = 0x7f100292;

        public static final int event_export_header_relay_4_active = 0x7f100293;

        public static final int event_export_header_relay_5_active = 0x7f100294;

        public static final int event_export_header_relay_6_active = 0x7f100295;

        public static final int event_export_header_sms_sent = 0x7f100296;

        public static final int event_export_header_valve_1_active = 0x7f100297;

        public static final int event_export_header_valve_2_active = 0x7f100298;

        public static final int event_export_header_valve_3_active = 0x7f100299;

        public static final int event_export_header_valve_4_active = 0x7f10029a;

        public static final int event_export_no_data_found = 0x7f10029b;

        public static final int event_translation = 0x7f10029c;

        public static final int event_translation_condensed = 0x7f10029d;

        public static final int event_type = 0x7f10029e;

        public static final int event_type_mandatory = 0x7f10029f;

        public static final int event_type_optional = 0x7f1002a0;

        public static final int events = 0x7f1002a1;

        public static final int events_export_failed = 0x7f1002a2;

        public static final int events_export_successful = 0x7f1002a3;

        public static final int executed = 0x7f1002a4;

        public static final int executed_optional = 0x7f1002a5;

        public static final int execution_date_descending = 0x7f1002a6;

        public static final int export = 0x7f1002a7;

        public static final int export_events = 0x7f1002a8;

        public static final int fetching_data = 0x7f1002ac;

        public static final int fetching_remaining_time = 0x7f1002ad;

        public static final int fetching_timeout = 0x7f1002ae;

        public static final int file_icon = 0x7f1002af;

        public static final int file_size = 0x7f1002b0;

        public static final int filter = 0x7f1002b1;

        public static final int folder = 0x7f1002b2;

        public static final int format = 0x7f1002b3;

        public static final int found = 0x7f1002b4;

        public static final int general_management = 0x7f1002b5;

        public static final int german = 0x7f1002b6;

        public static final int get_current_location = 0x7f1002b7;

        public static final int get_data = 0x7f1002b8;

        public static final int get_status_now = 0x7f1002b9;

        public static final int get_upper = 0x7f1002ba;

        public static final int google_maps_key = 0x7f1002bb;

        public static final int gps_coords = 0x7f1002bc;

        public static final int gps_degrees = 0x7f1002bd;

        public static final int gps_minutes = 0x7f1002be;

        public static final int gps_seconds = 0x7f1002bf;

        public static final int gps_unassigned = 0x7f1002c0;

        public static final int gps_unavailable = 0x7f1002c1;

        public static final int group_and_members_remove = 0x7f1002c2;

        public static final int group_name = 0x7f1002c3;

        public static final int group_name_mandatory = 0x7f1002c4;

        public static final int group_name_restricted_character = 0x7f1002c5;

        public static final int groups = 0x7f1002c6;

        public static final int groups_unassigned = 0x7f1002c7;

        public static final int gsm = 0x7f1002c8;

        public static final int high_current = 0x7f1002ca;

        public static final int high_pressure = 0x7f1002cb;

        public static final int holiday = 0x7f1002cc;

        public static final int hours = 0x7f1002cd;

        public static final int image_source = 0x7f1002d4;

        public static final int inactive = 0x7f1002d5;

        public static final int inbox = 0x7f1002d6;

        public static final int incomplete_jobs = 0x7f1002d7;

        public static final int incorrect_dates_order = 0x7f1002d8;

        public static final int information = 0x7f1002d9;

        public static final int inhabitants_numbers_error = 0x7f1002da;

        public static final int insert_date_descending = 0x7f1002db;

        public static final int inside = 0x7f1002dc;

        public static final int invalid = 0x7f1002dd;

        public static final int job_cancel_question = 0x7f1002df;

        public static final int job_created = 0x7f1002e0;

        public static final int job_date_mandatory = 0x7f1002e1;

        public static final int job_delete_question = 0x7f1002e2;

        public static final int job_description_optional = 0x7f1002e3;

        public static final int job_edit_time_error = 0x7f1002e4;

        public static final int job_parameters = 0x7f1002e5;

        public static final int job_repeating_optional = 0x7f1002e6;

        public static final int job_suspended = 0x7f1002e7;

        public static final int job_time_before_now = 0x7f1002e8;

        public static final int job_time_mandatory = 0x7f1002e9;

        public static final int job_type = 0x7f1002ea;

        public static final int keyword = 0x7f1002eb;

        public static final int language = 0x7f1002ec;

        public static final int language_and_input = 0x7f1002ed;

        public static final int lat_lon_default_value = 0x7f1002ee;

        public static final int latitude = 0x7f1002ef;

        public static final int learning_period = 0x7f1002f0;

        public static final int localization_unavailable = 0x7f1002f1;

        public static final int location = 0x7f1002f2;

        public static final int location_battery_saving = 0x7f1002f3;

        public static final int location_battery_saving_description = 0x7f1002f4;

        public static final int location_device_only = 0x7f1002f5;

        public static final int location_device_only_description = 0x7f1002f6;

        public static final int location_high_accuracy = 0x7f1002f7;

        public static final int location_high_accuracy_description = 0x7f1002f8;

        public static final int location_method = 0x7f1002f9;

        public static final int logo = 0x7f1002fa;

        public static final int longitude = 0x7f1002fb;

        public static final int low_current = 0x7f1002fc;

        public static final int low_pressure = 0x7f1002fd;

        public static final int make_call = 0x7f10030f;

        public static final int make_ring = 0x7f100310;

        public static final int manual = 0x7f100311;

        public static final int manual_cu_id_sync_header = 0x7f100312;

        public static final int manual_cu_id_sync_main_content = 0x7f100313;

        public static final int manual_job_execution_types_header = 0x7f100314;

        public static final int manual_job_execution_types_ring = 0x7f100315;

        public static final int manual_job_execution_types_sms = 0x7f100316;

        public static final int manual_job_main_content = 0x7f100317;

        public static final int manual_job_permissions = 0x7f100318;

        public static final int manual_jobs_header = 0x7f100319;

        public static final int manual_mode = 0x7f10031a;

        public static final int manual_overview_status_content_types_header = 0x7f10031b;

        public static final int manual_overview_status_content_types_invalid = 0x7f10031c;

        public static final int manual_overview_status_content_types_ok = 0x7f10031d;

        public static final int manual_overview_status_content_types_with_errors = 0x7f10031e;

        public static final int manual_overview_status_header = 0x7f10031f;

        public static final int manual_overview_status_main_content = 0x7f100320;

        public static final int manual_overview_status_responses_false = 0x7f100321;

        public static final int manual_overview_status_responses_header = 0x7f100322;

        public static final int manual_overview_status_responses_true = 0x7f100323;

        public static final int manual_prefix = 0x7f100324;

        public static final int manual_rings_header = 0x7f100325;

        public static final int manual_rings_main_content = 0x7f100326;

        public static final int manual_sms_sync_header = 0x7f100327;

        public static final int manual_sms_sync_main_content = 0x7f100328;

        public static final int manual_translation_header = 0x7f100329;

        public static final int manual_translations_event_type_alarm = 0x7f10032a;

        public static final int manual_translations_event_type_command_response = 0x7f10032b;

        public static final int manual_translations_event_type_header = 0x7f10032c;

        public static final int manual_translations_event_type_status = 0x7f10032d;

        public static final int manual_translations_event_type_unknown = 0x7f10032e;

        public static final int manual_translations_main_content = 0x7f10032f;

        public static final int manual_translations_text_rules = 0x7f100330;

        public static final int manual_translations_text_rules_header = 0x7f100331;

        public static final int manual_type = 0x7f100332;

        public static final int manual_unknown_header = 0x7f100333;

        public static final int manuals = 0x7f100334;

        public static final int map = 0x7f100335;

        public static final int map_accuracy = 0x7f100336;

        public static final int map_center = 0x7f100337;

        public static final int map_marker_last_alarm_from_day = 0x7f100338;

        public static final int map_marker_last_response_from_day = 0x7f100339;

        public static final int map_marker_last_status_from_day = 0x7f10033a;

        public static final int map_marker_no_warnings = 0x7f10033b;

        public static final int map_marker_unprocessed_alarm_from_day = 0x7f10033c;

        public static final int map_marker_unresponded_ring_from_day = 0x7f10033d;

        public static final int map_type = 0x7f10033e;

        public static final int map_type_hybrid = 0x7f10033f;

        public static final int map_type_normal = 0x7f100340;

        public static final int map_type_pick = 0x7f100341;

        public static final int map_type_satellite = 0x7f100342;

        public static final int map_type_terrain = 0x7f100343;

        public static final int mark_as_processed = 0x7f100344;

        public static final int mark_as_read = 0x7f100345;

        public static final int mark_to_process = 0x7f100346;

        public static final int max_number_of_inhabitants = 0x7f10035d;

        public static final int members = 0x7f10035e;

        public static final int message = 0x7f10035f;

        public static final int message_content_invalid_content = 0x7f100360;

        public static final int message_content_ok = 0x7f100361;

        public static final int message_content_with_errors = 0x7f100362;

        public static final int message_delete_confirmation = 0x7f100363;

        public static final int message_detail = 0x7f100364;

        public static final int message_spaces_forbidden = 0x7f100365;

        public static final int message_type = 0x7f100366;

        public static final int message_type_inbox = 0x7f100367;

        public static final int message_type_optional = 0x7f100368;

        public static final int message_type_ring = 0x7f100369;

        public static final int message_type_send = 0x7f10036a;

        public static final int meters = 0x7f10036b;

        public static final int minutes = 0x7f10036c;

        public static final int mismatch_id_create_new_id = 0x7f10036d;

        public static final int mismatch_id_db_to_dev = 0x7f10036e;

        public static final int mismatch_id_dev_to_db = 0x7f10036f;

        public static final int mismatch_id_dialog_info = 0x7f100370;

        public static final int mismatch_id_dialog_info_type_two = 0x7f100371;

        public static final int missing_feature_location = 0x7f100372;

        public static final int missing_feature_location_gps = 0x7f100373;

        public static final int missing_feature_location_network = 0x7f100374;

        public static final int missing_permissions = 0x7f100375;

        public static final int mobile = 0x7f100376;

        public static final int mode = 0x7f100377;

        public static final int month = 0x7f100378;

        public static final int monthly = 0x7f100379;

        public static final int months = 0x7f10037a;

        public static final int more = 0x7f10037b;

        public static final int name_mandatory = 0x7f1003be;

        public static final int navigation_drawer_close = 0x7f1003c1;

        public static final int navigation_drawer_open = 0x7f1003c2;

        public static final int network_unavailable = 0x7f1003c3;

        public static final int new_cash_lock_pin = 0x7f1003c4;

        public static final int new_message = 0x7f1003c5;

        public static final int new_message_command = 0x7f1003c6;

        public static final int new_message_command_mandatory = 0x7f1003c7;

        public static final int new_service_pin = 0x7f1003c8;

        public static final int new_translation_dialog_description = 0x7f1003c9;

        public static final int new_translation_dialog_description_type_two = 0x7f1003ca;

        public static final int new_user_pin = 0x7f1003cb;

        public static final int no = 0x7f1003cc;

        public static final int no_active_alarms = 0x7f1003cd;

        public static final int no_calendar = 0x7f1003ce;

        public static final int no_command_picked = 0x7f1003cf;

        public static final int no_connection_to_event = 0x7f1003d0;

        public static final int no_control_units = 0x7f1003d1;

        public static final int no_events = 0x7f1003d2;

        public static final int no_groups = 0x7f1003d3;

        public static final int no_jobs = 0x7f1003d4;

        public static final int no_location_found = 0x7f1003d5;

        public static final int no_messages = 0x7f1003d6;

        public static final int no_messages_picked = 0x7f1003d7;

        public static final int no_mismatched_ids = 0x7f1003d8;

        public static final int no_recent_communication = 0x7f1003d9;

        public static final int no_repeating = 0x7f1003da;

        public static final int no_results_found = 0x7f1003db;

        public static final int no_rings = 0x7f1003dc;

        public static final int no_sms_permissions_in_app = 0x7f1003dd;

        public static final int no_sms_permissions_information = 0x7f1003de;

        public static final int no_sms_permissions_information_description = 0x7f1003df;

        public static final int no_sync_messages = 0x7f1003e0;

        public static final int no_translations_available = 0x7f1003e1;

        public static final int none = 0x7f1003e2;

        public static final int north = 0x7f1003e3;

        public static final int nothing_to_show = 0x7f1003e4;

        public static final int off = 0x7f1003e5;

        public static final int offline_map_dialog_description = 0x7f1003e6;

        public static final int offline_map_warning = 0x7f1003e7;

        public static final int offline_map_warning_description = 0x7f1003e8;

        public static final int ok = 0x7f1003e9;

        public static final int on = 0x7f1003ea;

        public static final int on_start_background_run_information = 0x7f1003eb;

        public static final int on_start_permission_information = 0x7f1003ec;

        public static final int only_group_remove = 0x7f1003ed;

        public static final int operating_hours = 0x7f1003ee;

        public static final int operating_time = 0x7f1003ef;

        public static final int optional_parameters = 0x7f1003f0;

        public static final int options = 0x7f1003f1;

        public static final int original_text_mandatory = 0x7f1003f2;

        public static final int other = 0x7f1003f3;

        public static final int others = 0x7f1003f4;

        public static final int out_2_digital_input = 0x7f1003f5;

        public static final int out_3_digital_input = 0x7f1003f6;

        public static final int output_1_mandatory = 0x7f1003f7;

        public static final int output_2_mandatory = 0x7f1003f8;

        public static final int output_3_mandatory = 0x7f1003f9;

        public static final int output_4_mandatory = 0x7f1003fa;

        public static final int output_5_mandatory = 0x7f1003fb;

        public static final int output_five = 0x7f1003fc;

        public static final int output_four = 0x7f1003fd;

        public static final int output_one = 0x7f1003fe;

        public static final int output_three = 0x7f1003ff;

        public static final int output_two = 0x7f100400;

        public static final int outputs = 0x7f100401;

        public static final int outputs_assignment = 0x7f100402;

        public static final int outputs_assignment_delete_confirmation = 0x7f100403;

        public static final int outputs_assignment_mandatory = 0x7f100404;

        public static final int outside = 0x7f100405;

        public static final int overviews = 0x7f100406;

        public static final int parent_directory = 0x7f100407;

        public static final int permissions = 0x7f10040d;

        public static final int permissions_auto_denied = 0x7f10040e;

        public static final int phone_number_mandatory = 0x7f10040f;

        public static final int photo_from_camera = 0x7f100410;

        public static final int photo_from_file = 0x7f100411;

        public static final int pick = 0x7f100412;

        public static final int pick_contacts = 0x7f100413;

        public static final int pick_control_units = 0x7f100414;

        public static final int pick_recipients = 0x7f100418;

        public static final int pin = 0x7f100419;

        public static final int pin_length = 0x7f10041a;

        public static final int pin_mandatory = 0x7f10041b;

        public static final int pin_xxxx = 0x7f10041c;

        public static final int pin_xxxxxx = 0x7f10041d;

        public static final int placement = 0x7f10041e;

        public static final int placement_optional = 0x7f10041f;

        public static final int planner = 0x7f100420;

        public static final int plant_id = 0x7f100421;

        public static final int power_off = 0x7f100422;

        public static final int pressure = 0x7f100423;

        public static final int pressure_mbar = 0x7f100424;

        public static final int privacy_policy = 0x7f100425;

        public static final int privacy_policy_changes_content = 0x7f100426;

        public static final int privacy_policy_changes_header = 0x7f100427;

        public static final int privacy_policy_description = 0x7f100428;

        public static final int privacy_policy_intro_first = 0x7f100429;

        public static final int privacy_policy_intro_second = 0x7f10042a;

        public static final int privacy_policy_last_updated = 0x7f10042b;

        public static final int privacy_policy_non_personal_info_content = 0x7f10042c;

        public static final int privacy_policy_non_personal_info_header = 0x7f10042d;

        public static final int privacy_policy_permissions_boot = 0x7f10042e;

        public static final int privacy_policy_permissions_call = 0x7f10042f;

        public static final int privacy_policy_permissions_camera = 0x7f100430;

        public static final int privacy_policy_permissions_coarse_loc = 0x7f100431;

        public static final int privacy_policy_permissions_fine_loc = 0x7f100432;

        public static final int privacy_policy_permissions_header = 0x7f100433;

        public static final int privacy_policy_permissions_read_cal = 0x7f100434;

        public static final int privacy_policy_permissions_read_sms = 0x7f100435;

        public static final int privacy_policy_permissions_rec_sms = 0x7f100436;

        public static final int privacy_policy_permissions_send_sms = 0x7f100437;

        public static final int privacy_policy_permissions_write_cal = 0x7f100438;

        public static final int privacy_policy_personal_info_content = 0x7f100439;

        public static final int privacy_policy_personal_info_header = 0x7f10043a;

        public static final int privacy_policy_questions_content = 0x7f10043b;

        public static final int privacy_policy_questions_header = 0x7f10043c;

        public static final int profiles = 0x7f10043d;

        public static final int read = 0x7f10043e;

        public static final int read_optional = 0x7f10043f;

        public static final int recents = 0x7f100440;

        public static final int recipient = 0x7f100441;

        public static final int recipients_mandatory = 0x7f100442;

        public static final int relay_1 = 0x7f100443;

        public static final int relay_2 = 0x7f100444;

        public static final int relay_3 = 0x7f100445;

        public static final int relay_one = 0x7f100446;

        public static final int remove = 0x7f100447;

        public static final int remove_contact = 0x7f100448;

        public static final int remove_filters = 0x7f100449;

        public static final int remove_member = 0x7f10044a;

        public static final int remove_photo = 0x7f10044b;

        public static final int remove_planner = 0x7f10044c;

        public static final int repeating = 0x7f10044d;

        public static final int resetting_operating_hours = 0x7f10044e;

        public static final int response = 0x7f10044f;

        public static final int restore = 0x7f100450;

        public static final int restore_description = 0x7f100451;

        public static final int restore_dialog_backing_up_old_db = 0x7f100452;

        public static final int restore_dialog_clearing_cache = 0x7f100453;

        public static final int restore_dialog_moving_new_db = 0x7f100454;

        public static final int restore_dialog_opening_new_db = 0x7f100455;

        public static final int restore_dialog_removing_old_db = 0x7f100456;

        public static final int restore_dialog_start = 0x7f100457;

        public static final int restore_dialog_unpacking_zip = 0x7f100458;

        public static final int restore_dialog_validating_db = 0x7f100459;

        public static final int restore_dialog_validating_zip = 0x7f10045a;

        public static final int resume = 0x7f10045b;

        public static final int reuse_now = 0x7f10045c;

        public static final int ring = 0x7f10045d;

        public static final int ring_length = 0x7f10045e;

        public static final int ring_length_description = 0x7f10045f;

        public static final int ring_permission_information = 0x7f100460;

        public static final int ring_response_optional = 0x7f100461;

        public static final int ringed_before = 0x7f100462;

        public static final int same_control_unit_types_alert = 0x7f100463;

        public static final int save = 0x7f100464;

        public static final int search_and_filter = 0x7f100465;

        public static final int search_contacts_enter_number = 0x7f100466;

        public static final int search_messages = 0x7f100468;

        public static final int searching = 0x7f10046a;

        public static final int searching_location = 0x7f10046b;

        public static final int seconds = 0x7f10046e;

        public static final int select_group = 0x7f10046f;

        public static final int select_messages = 0x7f100470;

        public static final int send = 0x7f100471;

        public static final int send_message = 0x7f100472;

        public static final int send_sms_to_service_phone = 0x7f100473;

        public static final int send_sms_to_user_phone = 0x7f100474;

        public static final int sensors = 0x7f100475;

        public static final int serial_number = 0x7f100476;

        public static final int service = 0x7f100477;

        public static final int service_pin = 0x7f100478;

        public static final int set_as_default = 0x7f100479;

        public static final int set_filters = 0x7f10047a;

        public static final int set_upper = 0x7f10047b;

        public static final int settings = 0x7f10047c;

        public static final int settings_help_calendar_management = 0x7f10047d;

        public static final int settings_help_device_compatibility = 0x7f10047e;

        public static final int settings_help_device_compatibility_disclaimer = 0x7f10047f;

        public static final int settings_help_device_location = 0x7f100480;

        public static final int settings_help_font_change = 0x7f100481;

        public static final int settings_help_font_change_information = 0x7f100482;

        public static final int settings_help_header = 0x7f100483;

        public static final int show_contacts = 0x7f100484;

        public static final int show_less = 0x7f100485;

        public static final int show_map_preferences = 0x7f100486;

        public static final int show_message = 0x7f100487;

        public static final int show_more = 0x7f100488;

        public static final int show_more_less = 0x7f100489;

        public static final int sim_not_ready = 0x7f10048c;

        public static final int similar_translations_menu = 0x7f10048d;

        public static final int sms = 0x7f10048e;

        public static final int sms_sent = 0x7f10048f;

        public static final int sort_by = 0x7f100490;

        public static final int sort_by_optional = 0x7f100491;

        public static final int south = 0x7f100492;

        public static final int sqs = 0x7f100493;

        public static final int sqsp = 0x7f100494;

        public static final int sqsp_alarm_10_text = 0x7f100495;

        public static final int sqsp_alarm_11_text = 0x7f100496;

        public static final int sqsp_alarm_12_text = 0x7f100497;

        public static final int sqsp_alarm_13_text = 0x7f100498;

        public static final int sqsp_alarm_14_text = 0x7f100499;

        public static final int sqsp_alarm_15_text = 0x7f10049a;

        public static final int sqsp_alarm_16_text = 0x7f10049b;

        public static final int sqsp_alarm_17_text = 0x7f10049c;

        public static final int sqsp_alarm_18_text = 0x7f10049d;

        public static final int sqsp_alarm_19_text = 0x7f10049e;

        public static final int sqsp_alarm_1_text = 0x7f10049f;

        public static final int sqsp_alarm_20_text = 0x7f1004a0;

        public static final int sqsp_alarm_21_text = 0x7f1004a1;

        public static final int sqsp_alarm_22_text = 0x7f1004a2;

        public static final int sqsp_alarm_23_text = 0x7f1004a3;

        public static final int sqsp_alarm_24_text = 0x7f1004a4;

        public static final int sqsp_alarm_25_text = 0x7f1004a5;

        public static final int sqsp_alarm_2_text = 0x7f1004a6;

        public static final int sqsp_alarm_3_text = 0x7f1004a7;

        public static final int sqsp_alarm_4_text = 0x7f1004a8;

        public static final int sqsp_alarm_5_text = 0x7f1004a9;

        public static final int sqsp_alarm_6_text = 0x7f1004aa;

        public static final int sqsp_alarm_7_text = 0x7f1004ab;

        public static final int sqsp_alarm_8_text = 0x7f1004ac;

        public static final int sqsp_alarm_9_text = 0x7f1004ad;

        public static final int sqsp_command_carrier_registered_alarm_active = 0x7f1004ae;

        public static final int sqsp_command_carrier_registered_alarm_inactive = 0x7f1004af;

        public static final int sqsp_command_low_signal_alarm_active = 0x7f1004b0;

        public static final int sqsp_command_low_signal_alarm_inactive = 0x7f1004b1;

        public static final int sqsp_command_resp_active = 0x7f1004b2;

        public static final int sqsp_command_resp_active_alarms = 0x7f1004b3;

        public static final int sqsp_command_resp_active_profile = 0x7f1004b4;

        public static final int sqsp_command_resp_alarm = 0x7f1004b5;

        public static final int sqsp_command_resp_alarm_current_high_false = 0x7f1004b6;

        public static final int sqsp_command_resp_alarm_current_high_true = 0x7f1004b7;

        public static final int sqsp_command_resp_alarm_current_low_false = 0x7f1004b8;

        public static final int sqsp_command_resp_alarm_current_low_true = 0x7f1004b9;

        public static final int sqsp_command_resp_alarm_forwarding_false = 0x7f1004ba;

        public static final int sqsp_command_resp_alarm_forwarding_true = 0x7f1004bb;

        public static final int sqsp_command_resp_alarm_fuse_failure_false = 0x7f1004bc;

        public static final int sqsp_command_resp_alarm_fuse_failure_true = 0x7f1004bd;

        public static final int sqsp_command_resp_alarm_pressure_high_false = 0x7f1004be;

        public static final int sqsp_command_resp_alarm_pressure_high_true = 0x7f1004bf;

        public static final int sqsp_command_resp_alarm_pressure_low_false = 0x7f1004c0;

        public static final int sqsp_command_resp_alarm_pressure_low_true = 0x7f1004c1;

        public static final int sqsp_command_resp_auto_test_off = 0x7f1004c2;

        public static final int sqsp_command_resp_auto_test_on = 0x7f1004c3;

        public static final int sqsp_command_resp_bonflash_false = 0x7f1004c4;

        public static final int sqsp_command_resp_bonflash_off = 0x7f1004c5;

        public static final int sqsp_command_resp_bonflash_on = 0x7f1004c6;

        public static final int sqsp_command_resp_bonflash_true = 0x7f1004c7;

        public static final int sqsp_command_resp_buzzer_false = 0x7f1004c8;

        public static final int sqsp_command_resp_buzzer_off = 0x7f1004c9;

        public static final int sqsp_command_resp_buzzer_on = 0x7f1004ca;

        public static final int sqsp_command_resp_buzzer_true = 0x7f1004cb;

        public static final int sqsp_command_resp_cash_lock_activated = 0x7f1004cc;

        public static final int sqsp_command_resp_cash_lock_deactivated = 0x7f1004cd;

        public static final int sqsp_command_resp_cash_lock_pin_false = 0x7f1004ce;

        public static final int sqsp_command_resp_cash_lock_pin_true = 0x7f1004cf;

        public static final int sqsp_command_resp_config_id = 0x7f1004d0;

        public static final int sqsp_command_resp_current_false = 0x7f1004d1;

        public static final int sqsp_command_resp_current_time = 0x7f1004d2;

        public static final int sqsp_command_resp_current_true = 0x7f1004d3;

        public static final int sqsp_command_resp_date_time_false = 0x7f1004d4;

        public static final int sqsp_command_resp_date_time_true = 0x7f1004d5;

        public static final int sqsp_command_resp_day_night = 0x7f1004d6;

        public static final int sqsp_command_resp_delay_in_hours = 0x7f1004d7;

        public static final int sqsp_command_resp_delay_in_sec = 0x7f1004d8;

        public static final int sqsp_command_resp_device_id = 0x7f1004d9;

        public static final int sqsp_command_resp_di_alarm_false = 0x7f1004da;

        public static final int sqsp_command_resp_di_alarm_true = 0x7f1004db;

        public static final int sqsp_command_resp_digital_input = 0x7f1004dc;

        public static final int sqsp_command_resp_digital_input_false = 0x7f1004dd;

        public static final int sqsp_command_resp_digital_input_true = 0x7f1004de;

        public static final int sqsp_command_resp_eco_off_min = 0x7f1004df;

        public static final int sqsp_command_resp_eco_off_sec = 0x7f1004e0;

        public static final int sqsp_command_resp_eco_on_min = 0x7f1004e1;

        public static final int sqsp_command_resp_eco_on_sec = 0x7f1004e2;

        public static final int sqsp_command_resp_from_hour = 0x7f1004e3;

        public static final int sqsp_command_resp_from_min = 0x7f1004e4;

        public static final int sqsp_command_resp_fw = 0x7f1004e5;

        public static final int sqsp_command_resp_fw_date = 0x7f1004e6;

        public static final int sqsp_command_resp_gsm_false = 0x7f1004e7;

        public static final int sqsp_command_resp_gsm_true = 0x7f1004e8;

        public static final int sqsp_command_resp_high_current_false = 0x7f1004e9;

        public static final int sqsp_command_resp_high_current_limit = 0x7f1004ea;

        public static final int sqsp_command_resp_high_current_true = 0x7f1004eb;

        public static final int sqsp_command_resp_high_press_alarm_limit = 0x7f1004ec;

        public static final int sqsp_command_resp_high_press_alarm_limit_off = 0x7f1004ed;

        public static final int sqsp_command_resp_high_pressure_false = 0x7f1004ee;

        public static final int sqsp_command_resp_high_pressure_true = 0x7f1004ef;

        public static final int sqsp_command_resp_hol_mode_available_false = 0x7f1004f0;

        public static final int sqsp_command_resp_hol_mode_available_true = 0x7f1004f1;

        public static final int sqsp_command_resp_holiday_off_min = 0x7f1004f2;

        public static final int sqsp_command_resp_holiday_off_sec = 0x7f1004f3;

        public static final int sqsp_command_resp_holiday_on_min = 0x7f1004f4;

        public static final int sqsp_command_resp_holiday_on_sec = 0x7f1004f5;

        public static final int sqsp_command_resp_inactive = 0x7f1004f6;

        public static final int sqsp_command_resp_indep_schedule = 0x7f1004f7;

        public static final int sqsp_command_resp_independent = 0x7f1004f8;

        public static final int sqsp_command_resp_invert_alarm_out_false = 0x7f1004f9;

        public static final int sqsp_command_resp_invert_alarm_out_true = 0x7f1004fa;

        public static final int sqsp_command_resp_language_false = 0x7f1004fb;

        public static final int sqsp_command_resp_language_true = 0x7f1004fc;

        public static final int sqsp_command_resp_lock_after_days = 0x7f1004fd;

        public static final int sqsp_command_resp_low_current_false = 0x7f1004fe;

        public static final int sqsp_command_resp_low_current_limit = 0x7f1004ff;

        public static final int sqsp_command_resp_low_current_true = 0x7f100500;

        public static final int sqsp_command_resp_low_press_alarm_limit = 0x7f100501;

        public static final int sqsp_command_resp_low_press_alarm_limit_off = 0x7f100502;

        public static final int sqsp_command_resp_low_press_drop_alarm_limit = 0x7f100503;

        public static final int sqsp_command_resp_low_press_drop_alarm_limit_off = 0x7f100504;

        public static final int sqsp_command_resp_low_pressure_false = 0x7f100505;

        public static final int sqsp_command_resp_low_pressure_true = 0x7f100506;

        public static final int sqsp_command_resp_manual_mode_false = 0x7f100507;

        public static final int sqsp_command_resp_manual_mode_true = 0x7f100508;

        public static final int sqsp_command_resp_mode_false = 0x7f100509;

        public static final int sqsp_command_resp_mode_true = 0x7f10050a;

        public static final int sqsp_command_resp_name_of_config_id = 0x7f10050b;

        public static final int sqsp_command_resp_normal = 0x7f10050c;

        public static final int sqsp_command_resp_normal_off_min = 0x7f10050d;

        public static final int sqsp_command_resp_normal_off_sec = 0x7f10050e;

        public static final int sqsp_command_resp_normal_on_min = 0x7f10050f;

        public static final int sqsp_command_resp_normal_on_sec = 0x7f100510;

        public static final int sqsp_command_resp_num_of_sms = 0x7f100511;

        public static final int sqsp_command_resp_number_of_profiles = 0x7f100512;

        public static final int sqsp_command_resp_off = 0x7f100513;

        public static final int sqsp_command_resp_off_time_in_minutes = 0x7f100514;

        public static final int sqsp_command_resp_phone_num_user = 0x7f100515;

        public static final int sqsp_command_resp_power_off_false = 0x7f100516;

        public static final int sqsp_command_resp_power_off_true = 0x7f100517;

        public static final int sqsp_command_resp_pressure_false = 0x7f100518;

        public static final int sqsp_command_resp_pressure_true = 0x7f100519;

        public static final int sqsp_command_resp_profile_1 = 0x7f10051a;

        public static final int sqsp_command_resp_profile_2 = 0x7f10051b;

        public static final int sqsp_command_resp_profile_3 = 0x7f10051c;

        public static final int sqsp_command_resp_profile_4 = 0x7f10051d;

        public static final int sqsp_command_resp_profile_5 = 0x7f10051e;

        public static final int sqsp_command_resp_profile_number = 0x7f10051f;

        public static final int sqsp_command_resp_profiles_false = 0x7f100520;

        public static final int sqsp_command_resp_profiles_true = 0x7f100521;

        public static final int sqsp_command_resp_relay_1_off = 0x7f100522;

        public static final int sqsp_command_resp_relay_1_on = 0x7f100523;

        public static final int sqsp_command_resp_relay_2_off = 0x7f100524;

        public static final int sqsp_command_resp_relay_2_on = 0x7f100525;

        public static final int sqsp_command_resp_relay_3_off = 0x7f100526;

        public static final int sqsp_command_resp_relay_3_on = 0x7f100527;

        public static final int sqsp_command_resp_rem_hol_mode_days = 0x7f100528;

        public static final int sqsp_command_resp_res_op_hours_false = 0x7f100529;

        public static final int sqsp_command_resp_res_op_hours_true = 0x7f10052a;

        public static final int sqsp_command_resp_schedule = 0x7f10052b;

        public static final int sqsp_command_resp_send_sms_to_service_active = 0x7f10052c;

        public static final int sqsp_command_resp_send_sms_to_service_inactive = 0x7f10052d;

        public static final int sqsp_command_resp_send_sms_to_user_active = 0x7f10052e;

        public static final int sqsp_command_resp_send_sms_to_user_inactive = 0x7f10052f;

        public static final int sqsp_command_resp_service_pin = 0x7f100530;

        public static final int sqsp_command_resp_service_pin_false = 0x7f100531;

        public static final int sqsp_command_resp_service_pin_true = 0x7f100532;

        public static final int sqsp_command_resp_summer_time_false = 0x7f100533;

        public static final int sqsp_command_resp_summer_time_true = 0x7f100534;

        public static final int sqsp_command_resp_time_1_hour = 0x7f100535;

        public static final int sqsp_command_resp_time_1_min = 0x7f100536;

        public static final int sqsp_command_resp_time_2_hour = 0x7f100537;

        public static final int sqsp_command_resp_time_2_min = 0x7f100538;

        public static final int sqsp_command_resp_time_3_hour = 0x7f100539;

        public static final int sqsp_command_resp_time_3_min = 0x7f10053a;

        public static final int sqsp_command_resp_timing_din_false = 0x7f10053b;

        public static final int sqsp_command_resp_timing_din_true = 0x7f10053c;

        public static final int sqsp_command_resp_timing_false = 0x7f10053d;

        public static final int sqsp_command_resp_timing_mode_false = 0x7f10053e;

        public static final int sqsp_command_resp_timing_mode_true = 0x7f10053f;

        public static final int sqsp_command_resp_timing_true = 0x7f100540;

        public static final int sqsp_command_resp_to_hour = 0x7f100541;

        public static final int sqsp_command_resp_to_min = 0x7f100542;

        public static final int sqsp_command_resp_user_phone_active = 0x7f100543;

        public static final int sqsp_command_resp_user_phone_inactive = 0x7f100544;

        public static final int sqsp_command_resp_user_pin = 0x7f100545;

        public static final int sqsp_command_resp_user_pin_false = 0x7f100546;

        public static final int sqsp_command_resp_user_pin_true = 0x7f100547;

        public static final int sqsp_command_resp_valve = 0x7f100548;

        public static final int sqsp_command_resp_valve_out_2_closed_false = 0x7f100549;

        public static final int sqsp_command_resp_valve_out_2_closed_true = 0x7f10054a;

        public static final int sqsp_command_resp_valve_out_2_opened_false = 0x7f10054b;

        public static final int sqsp_command_resp_valve_out_2_opened_true = 0x7f10054c;

        public static final int sqsp_command_resp_valve_out_3_closed_false = 0x7f10054d;

        public static final int sqsp_command_resp_valve_out_3_closed_true = 0x7f10054e;

        public static final int sqsp_command_resp_valve_out_3_opened_false = 0x7f10054f;

        public static final int sqsp_command_resp_valve_out_3_opened_true = 0x7f100550;

        public static final int sqsp_command_resp_weekdays_eco = 0x7f100551;

        public static final int sqsp_command_resp_weekend_eco = 0x7f100552;

        public static final int sqsp_command_response_0_text = 0x7f100553;

        public static final int sqsp_command_response_10_text = 0x7f100554;

        public static final int sqsp_command_response_11_text = 0x7f100555;

        public static final int sqsp_command_response_12_text = 0x7f100556;

        public static final int sqsp_command_response_13_text = 0x7f100557;

        public static final int sqsp_command_response_14_text = 0x7f100558;

        public static final int sqsp_command_response_15_text = 0x7f100559;

        public static final int sqsp_command_response_16_text = 0x7f10055a;

        public static final int sqsp_command_response_17_text = 0x7f10055b;

        public static final int sqsp_command_response_18_text = 0x7f10055c;

        public static final int sqsp_command_response_19_text = 0x7f10055d;

        public static final int sqsp_command_response_1_text = 0x7f10055e;

        public static final int sqsp_command_response_20_text = 0x7f10055f;

        public static final int sqsp_command_response_21_text = 0x7f100560;

        public static final int sqsp_command_response_22_text = 0x7f100561;

        public static final int sqsp_command_response_23_text = 0x7f100562;

        public static final int sqsp_command_response_24_text = 0x7f100563;

        public static final int sqsp_command_response_25_text = 0x7f100564;

        public static final int sqsp_command_response_26_text = 0x7f100565;

        public static final int sqsp_command_response_27_text = 0x7f100566;

        public static final int sqsp_command_response_28_text = 0x7f100567;

        public static final int sqsp_command_response_29_text = 0x7f100568;

        public static final int sqsp_command_response_2_text = 0x7f100569;

        public static final int sqsp_command_response_30_text = 0x7f10056a;

        public static final int sqsp_command_response_31_text = 0x7f10056b;

        public static final int sqsp_command_response_32_text = 0x7f10056c;

        public static final int sqsp_command_response_33_text = 0x7f10056d;

        public static final int sqsp_command_response_34_text = 0x7f10056e;

        public static final int sqsp_command_response_3_text = 0x7f10056f;

        public static final int sqsp_command_response_40_text = 0x7f100570;

        public static final int sqsp_command_response_41_text = 0x7f100571;

        public static final int sqsp_command_response_42_text = 0x7f100572;

        public static final int sqsp_command_response_4_text = 0x7f100573;

        public static final int sqsp_command_response_50_text = 0x7f100574;

        public static final int sqsp_command_response_51_text = 0x7f100575;

        public static final int sqsp_command_response_52_text = 0x7f100576;

        public static final int sqsp_command_response_53_text = 0x7f100577;

        public static final int sqsp_command_response_54_text = 0x7f100578;

        public static final int sqsp_command_response_55_text = 0x7f100579;

        public static final int sqsp_command_response_56_text = 0x7f10057a;

        public static final int sqsp_command_response_57_text = 0x7f10057b;

        public static final int sqsp_command_response_5_text = 0x7f10057c;

        public static final int sqsp_command_response_60_text = 0x7f10057d;

        public static final int sqsp_command_response_61_text = 0x7f10057e;

        public static final int sqsp_command_response_62_text = 0x7f10057f;

        public static final int sqsp_command_response_63_text = 0x7f100580;

        public static final int sqsp_command_response_64_text = 0x7f100581;

        public static final int sqsp_command_response_65_text = 0x7f100582;

        public static final int sqsp_command_response_66_text = 0x7f100583;

        public static final int sqsp_command_response_67_text = 0x7f100584;

        public static final int sqsp_command_response_68_text = 0x7f100585;

        public static final int sqsp_command_response_6_text = 0x7f100586;

        public static final int sqsp_command_response_7_text = 0x7f100587;

        public static final int sqsp_command_response_8_text = 0x7f100588;

        public static final int sqsp_command_response_90_text = 0x7f100589;

        public static final int sqsp_command_response_97_text = 0x7f10058a;

        public static final int sqsp_command_response_98_text = 0x7f10058b;

        public static final int sqsp_command_response_99_text = 0x7f10058c;

        public static final int sqsp_command_response_9_text = 0x7f10058d;

        public static final int sqsp_command_sms_send_error_alarm_active = 0x7f10058e;

        public static final int sqsp_command_sms_send_error_alarm_inactive = 0x7f10058f;

        public static final int sqsp_status_message = 0x7f100590;

        public static final int sqsp_tabs_access_rights = 0x7f100591;

        public static final int sqsp_tabs_alarms = 0x7f100592;

        public static final int sqsp_tabs_cash_lock = 0x7f100593;

        public static final int sqsp_tabs_favorites = 0x7f100594;

        public static final int sqsp_tabs_gsm = 0x7f100595;

        public static final int sqsp_tabs_manual_control = 0x7f100596;

        public static final int sqsp_tabs_miscellaneous = 0x7f100597;

        public static final int sqsp_tabs_outputs_configuration = 0x7f100598;

        public static final int standing_here = 0x7f100599;

        public static final int status = 0x7f10059a;

        public static final int status_detail = 0x7f10059c;

        public static final int storno = 0x7f10059d;

        public static final int suspend = 0x7f10059e;

        public static final int swap_coords_format = 0x7f10059f;

        public static final int swap_op_hours_format = 0x7f1005a0;

        public static final int synchronize = 0x7f1005a1;

        public static final int synchronize_mismatch_ids = 0x7f1005a2;

        public static final int time = 0x7f1005a3;

        public static final int time_queried = 0x7f1005a4;

        public static final int time_received = 0x7f1005a5;

        public static final int time_send = 0x7f1005a6;

        public static final int timing = 0x7f1005a7;

        public static final int timing_din = 0x7f1005a8;

        public static final int timing_mode = 0x7f1005a9;

        public static final int title_activity_control_unit_map_location = 0x7f1005aa;

        public static final int to_process = 0x7f1005ab;

        public static final int to_process_messages = 0x7f1005ac;

        public static final int today = 0x7f1005ad;

        public static final int translation = 0x7f1005ae;

        public static final int translation_delete_confirmation = 0x7f1005af;

        public static final int translation_mandatory = 0x7f1005b0;

        public static final int translation_optional = 0x7f1005b1;

        public static final int turn_off_reminder = 0x7f1005b2;

        public static final int type = 0x7f1005b3;

        public static final int type_mandatory = 0x7f1005b4;

        public static final int unfilled_mandatory_items = 0x7f1005b5;

        public static final int unknown = 0x7f1005b6;

        public static final int unknown_error = 0x7f1005b7;

        public static final int unknown_translation_event = 0x7f1005b8;

        public static final int unspecified_control_unit_type = 0x7f1005b9;

        public static final int unspecified_control_units_type = 0x7f1005ba;

        public static final int untranslated_descriptions = 0x7f1005bb;

        public static final int use_default_translation = 0x7f1005bc;

        public static final int user = 0x7f1005bd;

        public static final int user_name_spaces_forbidden = 0x7f1005be;

        public static final int user_pin = 0x7f1005bf;

        public static final int valve_four = 0x7f1005c0;

        public static final int valve_one = 0x7f1005c1;

        public static final int valve_out_2_closed = 0x7f1005c2;

        public static final int valve_out_2_opened = 0x7f1005c3;

        public static final int valve_out_3_closed = 0x7f1005c4;

        public static final int valve_out_3_opened = 0x7f1005c5;

        public static final int valve_three = 0x7f1005c6;

        public static final int valve_two = 0x7f1005c7;

        public static final int weekly = 0x7f1005c8;

        public static final int weeks = 0x7f1005c9;

        public static final int west = 0x7f1005ca;

        public static final int year = 0x7f1005cb;

        public static final int yearly = 0x7f1005cc;

        public static final int years = 0x7f1005cd;

        public static final int yes = 0x7f1005ce;
    }

    public static final class style {
        private style() {}

        public static final int AlertDialogTheme = 0x7f110002;

        public static final int AppTheme = 0x7f11000c;

        public static final int AppTheme_AppBarOverlay = 0x7f11000d;

        public static final int AppTheme_NoActionBar = 0x7f11000e;

        public static final int AppTheme_PopupOverlay = 0x7f11000f;

        public static final int SelectableItemBackground = 0x7f110163;

        public static final int SelectableItemTheme = 0x7f110164;

        public static final int Theme_AppCompat_Translucent = 0x7f110271;

        public static final int ToggleSwitchTheme = 0x7f11033d;
    }

    public static final class xml {
        private xml() {}

        public static final int file_paths = 0x7f130000;
    }
}
