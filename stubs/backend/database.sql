-- Sample data of the back-end stand-in: the content database "database.db" that the stand-in
-- server builds (by executing this file with SQLite) and serves zipped as database.zip.
-- Read by myobfuscated.DatabaseHelper. Settings storage:
--   ad_unit (one row, ad_id '1'): fb_reward (read by SettingActivity), ads_status (getAdsStatus),
--     fb_status (isFacebookEnabled), admob_status (isAdmobEnabled), startapp_status
--     (isStartAppEnabled) as '1'/'0', fb_native_id, admob_native_id, click_interval (getAdInterval).
--   app_settings (one row): publisher_name (getPublisherName), facebook_page (getFacebookPage,
--     used as "fb://" + value), breaking_news (getBreakingNews, HTML), more_apps_type
--     (getMoreAppsType: '0' = own list in MoreApplicationActivity, else the store's publisher page).
-- more_apps is filled by the app from the back end's more-apps list.

CREATE TABLE main_category (main_id TEXT PRIMARY KEY, main_manual_id INTEGER, main_title TEXT,
    main_description TEXT, main_header TEXT, main_image TEXT);
CREATE TABLE sub_category (sub_id TEXT, main_id TEXT, sub_manual_id INTEGER, sub_title TEXT,
    sub_description TEXT);
CREATE TABLE final_data (final_id TEXT PRIMARY KEY, final_manual_id INTEGER, main_id TEXT, sub_id TEXT,
    final_title TEXT, final_header TEXT, final_image TEXT, final_description TEXT, final_demo TEXT,
    final_extra TEXT, final_data TEXT, final_status TEXT, favorite TEXT DEFAULT '0');
CREATE TABLE more_apps (id TEXT, serial TEXT, name TEXT, category TEXT, image TEXT, package_name TEXT,
    description TEXT, type TEXT);
CREATE TABLE ad_unit (ad_id TEXT, fb_reward TEXT, ads_status TEXT, fb_status TEXT, admob_status TEXT,
    startapp_status TEXT, fb_native_id TEXT, admob_native_id TEXT, click_interval TEXT);
CREATE TABLE app_settings (publisher_name TEXT, facebook_page TEXT, breaking_news TEXT, more_apps_type TEXT);

INSERT INTO main_category VALUES
    ('1', 1, 'পদ প্রকরণ (Parts of Speech)', 'Noun, verb and adjective', 'বিশেষ্য, ক্রিয়া, বিশেষণ', 'cat_1'),
    ('2', 2, 'কাল (Tense)', 'Present, past and future', 'বর্তমান, অতীত, ভবিষ্যৎ', 'cat_2'),
    ('3', 3, 'বাচ্য (Voice)', 'Active and passive voice', 'কর্তৃবাচ্য ও কর্মবাচ্য', 'cat_3'),
    ('4', 4, 'উক্তি (Narration)', 'Direct and indirect speech', 'প্রত্যক্ষ ও পরোক্ষ উক্তি', 'cat_4');

INSERT INTO sub_category VALUES
    ('11', '1', 1, 'বিশেষ্য (Noun)', 'Names of persons, places and things'),
    ('12', '1', 2, 'ক্রিয়া (Verb)', 'Words that show an action'),
    ('13', '1', 3, 'বিশেষণ (Adjective)', 'Words that describe a noun'),
    ('21', '2', 1, 'বর্তমান কাল (Present)', 'Things happening now'),
    ('22', '2', 2, 'অতীত কাল (Past)', 'Things that happened'),
    ('23', '2', 3, 'ভবিষ্যৎ কাল (Future)', 'Things that will happen'),
    ('24', '2', 4, 'ঘটমান বর্তমান (Present continuous)', 'Things going on now');

-- 120 lessons: lesson n belongs to category ((n - 1) % 4) + 1; in categories 1 and 2 it falls into
-- sub category ((n - 1) / 4) % 3 + 1 of that category, in 3 and 4 under sub_id '1'.
WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 120),
t(i, m, s, topic, bn, example) AS (
    SELECT i, (i - 1) % 4 + 1, (i - 1) / 4 % 3 + 1,
        CASE (i - 1) % 4 WHEN 0 THEN 'Parts of speech' WHEN 1 THEN 'Tense' WHEN 2 THEN 'Voice' ELSE 'Narration' END,
        CASE (i - 1) % 4 WHEN 0 THEN 'বাক্যে ব্যবহৃত প্রতিটি শব্দকে পদ বলে।'
            WHEN 1 THEN 'ক্রিয়া সম্পন্ন হওয়ার সময়কে কাল বলে।'
            WHEN 2 THEN 'ক্রিয়ার প্রকাশভঙ্গিকে বাচ্য বলে।'
            ELSE 'কারো কথা অন্যের কাছে বলাকে উক্তি বলে।' END,
        CASE (i - 1) % 4 WHEN 0 THEN 'The boy reads a book.' WHEN 1 THEN 'She sings a song every day.'
            WHEN 2 THEN 'A letter was written by him.' ELSE 'He said that he was busy.' END
    FROM n)
INSERT INTO final_data (final_id, final_manual_id, main_id, sub_id, final_title, final_header, final_image,
    final_description, final_demo, final_extra, final_data, final_status)
SELECT CAST(i AS TEXT), i, CAST(m AS TEXT), CASE WHEN m <= 2 THEN m || s ELSE '1' END,
    'Lesson ' || i || ': ' || topic, topic || ' ' || i, 'cat_' || m,
    bn || ' Rule ' || i || ': ' || topic || ' example. উদাহরণ: ' || example,
    example, 'Practice ' || i, 'Note ' || i || ' on ' || topic, ''
FROM t;

-- Lesson 121 is the one lesson of sub category 24, so it opens alone (SingleContentDisplayActivity).
INSERT INTO final_data VALUES ('121', 121, '2', '24', 'Lesson 121: Present continuous',
    'Present continuous', 'cat_2',
    '<p><b>Structure:</b> Subject + am/is/are + verb + ing</p><ul><li>I am reading.</li><li>আমি পড়ছি।</li></ul>',
    'I am reading.', 'Practice 121', '<p>Now: <i>am/is/are</i> + <b>-ing</b></p>', '', '0');

INSERT INTO ad_unit VALUES ('1', '0', '1', '0', '1', '1', 'sample-fb-native-placement',
    'sample-admob-native-unit', '2');
INSERT INTO app_settings VALUES ('Example Studio', 'page/100000000000001',
    '<b>নতুন:</b> Present continuous lesson added. New lessons every week.', '0');
