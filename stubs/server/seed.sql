-- Seed data of the stand-in for the app's production back-end (for tests and local runs only).
-- Dates are relative to CURRENT_DATE, so "today" (D0) and "yesterday" (D-1) always have rows.
--
-- Figures a test can rely on (amounts in rupees):
--   staff: 7 (ids 1..7); agents (staffrole AGENT): 2 Suresh Yadav, 3 Mahesh Gupta,
--     4 Dinesh Verma, 7 Anil Sharma. Staff 5 has mobile '' and staff 6 the text 'null'.
--   login mobiles: 1 Ramesh Kumar (admin) 9876500001, 2: 9876500002, 3: 9876500003, 4: 9876500004,
--     7: 9876500007.
--   attendance D0: staff 1,2,3,4 checked in (4), not checked in: 5,6,7 (3).
--   attendance D-1: staff 1,2,3,7 (4), not checked in: 4,5,6 (3).
--   agent collections (trans channel AGENT):
--     D0: Suresh 2300 (12 rows: 100,150,200,250,300,100,150,200,250,300,100,200 on D-1001..D-1012),
--         Mahesh 900 (3 rows), Dinesh 750 (2 rows), Anil 0  -> total 3950
--     D-1: Suresh 250 (2 rows), Mahesh 500 (1 row), Anil 500 (2 rows), Dinesh 0 -> total 1250
--   collection per agent and territory on D0: Suresh/Kidwai Nagar 1450 (8 rows),
--     Suresh/Govind Nagar 850 (4 rows), Mahesh/Kalyanpur 900, Dinesh/Aliganj 750.
--   branch (trans channel BRANCH): D0 deposit 6000 (3 rows: S-2001 2000, L-3017 3000,
--     S-2024 1000), withdraw 1500 (1 row: S-2002); D-1 deposit 2000 (L-3001), withdraw 300 (S-2024).
--   bank ledger: D0 opening 48000, deposit 5000, withdraw 2000, balance 51000;
--     D-1 opening 40000, deposit 8000, withdraw 0, balance 48000.
--   cities: 1 Kanpur 23 members (ids 1..23), 2 Lucknow 4 (24..27), 3 Unnao 3 (28..30).
--   member 1 Ram Mishra (राम मिश्रा): daily D-1001 balance 400 (100 on D-3, D-2, D-1, D0) and
--     D-1101 closed on D-10 (balance 0); saving S-2001: +5000 D-30, -1000 D-5, +2000 D0
--     (running 5000, 4000, 6000); loan L-3001: 20000 disbursed D-60, repaid 2000 on D-30 and
--     2000 on D-1 (owed 20000, 18000, 16000). Members 13..16 have no accounts.
--   member 17 Hari Om Tripathi (हरि ओम त्रिपाठी): saving S-2017 (+2500 D-15, balance 2500) and
--     S-2117 closed D-150: +800 D-300, +400 D-200, -1200 D-150 (running 800, 1200, 0); loan
--     L-3117 closed D-100: 5000 disbursed D-200, repaid 2000 D-150 and 3000 D-100 (owed 5000,
--     3000, 0) and L-3017: 15000 disbursed D-45, repaid 3000 D0 (owed 15000, 12000).
--   cash book heads: cashbook (Cash Account), bankbook (Bank Account), expense (Office Expenses).
--     D0:  openbal cashbook -200, bankbook 1000, expense -200 (sum 600, positive);
--          heads debit/credit: cashbook 2500/1000, bankbook 0/800, expense 0/0 (zero row);
--          children: Agent collections 2500/0, Loan disbursed 0/1000, Adjustment 0/0, Bank deposit 0/800.
--          The app shows total debit 2500.00, credit 1800.00, opening debit 600.00,
--          closing 1300.00, grand credit 2400.00, grand debit 3800.00.
--     D-1: openbal cashbook -2500, bankbook 1000, expense 0 (sum -1500, negative);
--          heads: cashbook 3000/700, bankbook 0/0, expense 0/200.
--          The app shows total debit 3000.00, credit 900.00, opening credit 1500.00,
--          closing 600.00, grand credit 2400.00, grand debit 3600.00.
--   paging (10 a page): angentwisecollection D0, all agents 17 rows (10 + 7), Suresh 12 (10 + 2);
--     agentcollmemterrywise D0 Suresh + Kidwai Nagar (territory 1) 8 rows, Govind Nagar (2) 4 rows.
--   locations D0: staff 2 twelve rows (09:20 .. 19:10; the fourth 16:10 Dabauli), staff 3 two,
--     staff 4 one; D-1: staff 2 one, staff 7 two.
--   lists: newretailerlist 3 (added in the last 30 days), retailerverifylist 3 (not verified),
--     dealerverifylist 1 (Imran Khan, not verified), committeelist 3, leadlist 3.
--   app_release: liveon.does.com.kanakbiharisakhadmin published 1.1.

INSERT INTO staff (sysloginid, sysloginname, fullname, mobileno, staffrole) VALUES
 (1, 'ramesh.kumar',  'Ramesh Kumar',  '9876500001', 'ADMIN'),
 (2, 'suresh.yadav',  'Suresh Yadav',  '9876500002', 'AGENT'),
 (3, 'mahesh.gupta',  'Mahesh Gupta',  '9876500003', 'AGENT'),
 (4, 'dinesh.verma',  'Dinesh Verma',  '9876500004', 'AGENT'),
 (5, 'sunita.devi',   'Sunita Devi',   '',           'OFFICE'),
 (6, 'rajesh.singh',  'Rajesh Singh',  'null',       'OFFICE'),
 (7, 'anil.sharma',   'Anil Sharma',   '9876500007', 'AGENT');

INSERT INTO attendance (attid, sysloginid, attendancedate, intime, outtime) VALUES
 (1, 1, DATEADD('DAY', 0, CURRENT_DATE), TIME '09:00:00', NULL),
 (2, 2, DATEADD('DAY', 0, CURRENT_DATE), TIME '09:15:00', TIME '17:45:00'),
 (3, 3, DATEADD('DAY', 0, CURRENT_DATE), TIME '09:30:00', NULL),
 (4, 4, DATEADD('DAY', 0, CURRENT_DATE), TIME '10:05:00', NULL),
 (5, 1, DATEADD('DAY', -1, CURRENT_DATE), TIME '09:05:00', TIME '18:00:00'),
 (6, 2, DATEADD('DAY', -1, CURRENT_DATE), TIME '09:10:00', TIME '17:30:00'),
 (7, 3, DATEADD('DAY', -1, CURRENT_DATE), TIME '09:40:00', TIME '17:50:00'),
 (8, 7, DATEADD('DAY', -1, CURRENT_DATE), TIME '10:20:00', TIME '16:40:00');

INSERT INTO location_log (locid, sysloginid, logdate, logtime, taddress, battery_status) VALUES
 (1, 2, DATEADD('DAY', 0, CURRENT_DATE), TIME '09:20:00', '14 Kidwai Nagar, Kanpur', '90%'),
 (2, 2, DATEADD('DAY', 0, CURRENT_DATE), TIME '11:05:00', 'Saket Nagar Chauraha, Kanpur', '84%'),
 (3, 2, DATEADD('DAY', 0, CURRENT_DATE), TIME '13:40:00', 'Govind Nagar Market, Kanpur', '71%'),
 (4, 2, DATEADD('DAY', 0, CURRENT_DATE), TIME '16:10:00', 'Dabauli, Govind Nagar, Kanpur', '58%'),
 (5, 3, DATEADD('DAY', 0, CURRENT_DATE), TIME '09:45:00', 'Kalyanpur Crossing, Kanpur', '95%'),
 (6, 3, DATEADD('DAY', 0, CURRENT_DATE), TIME '12:30:00', 'Awas Vikas, Kalyanpur, Kanpur', '80%'),
 (7, 4, DATEADD('DAY', 0, CURRENT_DATE), TIME '10:15:00', 'Aliganj Sector B, Lucknow', '66%'),
 (8, 2, DATEADD('DAY', -1, CURRENT_DATE), TIME '10:00:00', '14 Kidwai Nagar, Kanpur', '88%'),
 (9, 7, DATEADD('DAY', -1, CURRENT_DATE), TIME '10:30:00', 'Shuklaganj Bazar, Unnao', '77%'),
 (10, 7, DATEADD('DAY', -1, CURRENT_DATE), TIME '14:50:00', 'Gangaghat, Unnao', '52%'),
 (11, 2, DATEADD('DAY', 0, CURRENT_DATE), TIME '16:35:00', 'Barra 2, Kanpur', '55%'),
 (12, 2, DATEADD('DAY', 0, CURRENT_DATE), TIME '16:55:00', 'Barra 8, Kanpur', '53%'),
 (13, 2, DATEADD('DAY', 0, CURRENT_DATE), TIME '17:15:00', 'Naubasta, Kanpur', '50%'),
 (14, 2, DATEADD('DAY', 0, CURRENT_DATE), TIME '17:40:00', 'Juhi Colony, Kanpur', '47%'),
 (15, 2, DATEADD('DAY', 0, CURRENT_DATE), TIME '18:05:00', 'Ratan Lal Nagar, Kanpur', '44%'),
 (16, 2, DATEADD('DAY', 0, CURRENT_DATE), TIME '18:25:00', 'Saket Nagar, Kanpur', '41%'),
 (17, 2, DATEADD('DAY', 0, CURRENT_DATE), TIME '18:50:00', '31 Govind Nagar, Kanpur', '38%'),
 (18, 2, DATEADD('DAY', 0, CURRENT_DATE), TIME '19:10:00', '14 Kidwai Nagar, Kanpur', '35%');

INSERT INTO city (cityid, cityname) VALUES
 (1, 'Kanpur'),
 (2, 'Lucknow'),
 (3, 'Unnao');

INSERT INTO territory (territoryid, territoryname, cityid, sysloginid) VALUES
 (1, 'Kidwai Nagar', 1, 2),
 (2, 'Govind Nagar', 1, 2),
 (3, 'Kalyanpur',    1, 3),
 (4, 'Aliganj',      2, 4),
 (5, 'Shuklaganj',   3, 7);

INSERT INTO member (memberid, membername, sname, hmembername, hsname, gendername, f_name, add1,
                    cityid, territoryid, mobno, dob, occupationname, aadharno, panno, reg_date) VALUES
 (1,  'Ram',      'Mishra',     'राम',     'मिश्रा',     'Male',   'Shyam Lal Mishra',  '12 Kidwai Nagar',        1, 1, '9450000001', DATE '1975-03-14', 'Farmer',     '400000000001', 'AAAPM0001A', DATE '2015-04-01'),
 (2,  'Sita',     'Devi',       'सीता',     'देवी',       'Female', 'Mohan Lal',         '45 Kidwai Nagar',        1, 1, '9450000002', DATE '1982-07-21', 'Housewife',  '400000000002', 'AAAPD0002B', DATE '2016-01-15'),
 (3,  'Mohan',    'Verma',      'मोहन',     '',          'Male',   'Kishan Verma',      '7 Juhi Colony',          1, 1, '9450000003', DATE '1968-11-02', 'Shopkeeper', '400000000003', 'AAAPV0003C', DATE '2016-06-10'),
 (4,  'Geeta',    'Yadav',      'गीता',     'यादव',       'Female', 'Ram Sewak Yadav',   '88 Saket Nagar',         1, 1, '9450000004', DATE '1990-01-30', 'Teacher',    '400000000004', 'AAAPY0004D', DATE '2017-02-20'),
 (5,  'Rakesh',   'Gupta',      'राकेश',    'गुप्ता',      'Male',   'Om Prakash Gupta',  '3 Barra 2',              1, 1, '9450000005', DATE '1985-05-05', 'Shopkeeper', '400000000005', 'AAAPG0005E', DATE '2017-08-08'),
 (6,  'Kamla',    'Devi',       'कमला',     'देवी',       'Female', 'Bhagwan Deen',      '19 Barra 8',             1, 1, '9450000006', DATE '1960-09-12', 'Housewife',  '400000000006', 'AAAPD0006F', DATE '2018-03-03'),
 (7,  'Vijay',    'Singh',      'विजय',     'सिंह',       'Male',   'Ranjeet Singh',     '55 Kidwai Nagar',        1, 1, '9450000007', DATE '1978-12-25', 'Driver',     '400000000007', 'AAAPS0007G', DATE '2018-07-19'),
 (8,  'Pooja',    'Sharma',     'पूजा',     'शर्मा',      'Female', 'Dinanath Sharma',   '2 Naubasta',             1, 1, '9450000008', DATE '1995-04-17', 'Tailor',     '400000000008', 'AAAPS0008H', DATE '2019-01-11'),
 (9,  'Arun',     'Tiwari',     'अरुण',     'तिवारी',     'Male',   'Shiv Kumar Tiwari', '31 Govind Nagar',        1, 2, '9450000009', DATE '1972-06-08', 'Labourer',   '400000000009', 'AAAPT0009J', DATE '2019-05-05'),
 (10, 'Meena',    'Kumari',     'मीना',     'कुमारी',     'Female', 'Hira Lal',          '64 Govind Nagar',        1, 2, '9450000010', DATE '1988-10-10', 'Housewife',  '400000000010', 'AAAPK0010K', DATE '2019-09-09'),
 (11, 'Santosh',  'Pandey',     'संतोष',    'पाण्डेय',     'Male',   'Ram Naresh Pandey', '9 Dabauli',              1, 2, '9450000011', DATE '1980-02-29', 'Farmer',     '400000000011', 'AAAPP0011L', DATE '2020-02-02'),
 (12, 'Rekha',    'Srivastava', 'रेखा',     'श्रीवास्तव',  'Female', 'Anand Srivastava',  '17 Dabauli',             1, 2, '9450000012', DATE '1992-08-15', 'Teacher',    '400000000012', 'AAAPS0012M', DATE '2020-06-06'),
 (13, 'Prakash',  'Dubey',      'प्रकाश',   'दुबे',       'Male',   'Umesh Dubey',       '23 Ratan Lal Nagar',     1, 2, '9450000013', DATE '1970-03-03', 'Shopkeeper', '400000000013', 'AAAPD0013N', DATE '2020-10-10'),
 (14, 'Anita',    'Saxena',     'अनीता',    'सक्सेना',    'Female', 'Raj Kumar Saxena',  '40 Ratan Lal Nagar',     1, 2, '9450000014', DATE '1987-11-11', 'Tailor',     '400000000014', 'AAAPS0014P', DATE '2021-01-21'),
 (15, 'Manoj',    'Shukla',     'मनोज',     'शुक्ला',     'Male',   'Gopal Shukla',      '6 Fazalganj',            1, 2, '9450000015', DATE '1983-07-07', 'Driver',     '400000000015', 'AAAPS0015Q', DATE '2021-04-14'),
 (16, 'Usha',     'Rani',       '',        '',          'Female', 'Baldev Prasad',     '12 Fazalganj',           1, 2, '9450000016', DATE '1965-05-25', 'Housewife',  '400000000016', 'AAAPR0016R', DATE '2021-08-18'),
 (17, 'Hari Om',  'Tripathi',   'हरि ओम',   'त्रिपाठी',    'Male',   'Jagdish Tripathi',  '5 Kalyanpur',            1, 3, '9450000017', DATE '1974-09-19', 'Farmer',     '400000000017', 'AAAPT0017S', DATE '2021-12-12'),
 (18, 'Savitri',  'Devi',       'सावित्री',  'देवी',       'Female', 'Sukhdev',           '27 Kalyanpur',           1, 3, '9450000018', DATE '1958-01-01', 'Housewife',  '400000000018', 'AAAPD0018T', DATE '2022-03-30'),
 (19, 'Kailash',  'Nath',       'कैलाश',    'नाथ',        'Male',   'Bhola Nath',        '8 Awas Vikas',           1, 3, '9450000019', DATE '1969-04-04', 'Labourer',   '400000000019', 'AAAPN0019U', DATE '2022-07-07'),
 (20, 'Radha',    'Mishra',     'राधा',     'मिश्रा',     'Female', 'Krishna Mishra',    '33 Awas Vikas',          1, 3, '9450000020', DATE '1993-12-01', 'Teacher',    '400000000020', 'AAAPM0020V', DATE '2022-11-11'),
 (21, 'Sunil',    'Awasthi',    'सुनील',    'अवस्थी',     'Male',   'Ramesh Awasthi',    '14 Indira Nagar',        1, 3, '9450000021', DATE '1981-06-16', 'Shopkeeper', '400000000021', 'AAAPA0021W', DATE '2023-02-14'),
 (22, 'Lalita',   'Devi',       'ललिता',    'देवी',       'Female', 'Chhote Lal',        '50 Indira Nagar',        1, 3, '9450000022', DATE '1976-10-20', 'Tailor',     '400000000022', 'AAAPD0022X', DATE '2023-06-01'),
 (23, 'Ashok',    'Bajpai',     'अशोक',     'बाजपेई',     'Male',   'Keshav Bajpai',     '71 Indira Nagar',        1, 3, '9450000023', DATE '1966-02-12', 'Driver',     '400000000023', 'AAAPB0023Y', DATE '2023-09-09'),
 (24, 'Naresh',   'Chandra',    'नरेश',     'चन्द्र',      'Male',   'Mahesh Chandra',    'B-12 Aliganj',           2, 4, '9450000024', DATE '1979-08-08', 'Shopkeeper', '400000000024', 'AAAPC0024Z', DATE '2018-05-05'),
 (25, 'Shanti',   'Devi',       'शान्ति',    'देवी',       'Female', 'Ram Avtar',         'C-40 Aliganj',           2, 4, '9450000025', DATE '1962-03-23', 'Housewife',  '400000000025', 'AAAPD0025A', DATE '2019-03-03'),
 (26, 'Pankaj',   'Rastogi',    'पंकज',     'रस्तोगी',    'Male',   'Vinod Rastogi',     'D-7 Kapoorthala',        2, 4, '9450000026', DATE '1989-09-09', 'Teacher',    '400000000026', 'AAAPR0026B', DATE '2020-12-20'),
 (27, 'Neelam',   'Kapoor',     'नीलम',     'कपूर',       'Female', 'Sanjay Kapoor',     'E-3 Kapoorthala',        2, 4, '9450000027', DATE '1991-11-30', 'Tailor',     '400000000027', 'AAAPK0027C', DATE '2022-04-04'),
 (28, 'Brijesh',  'Katiyar',    'बृजेश',    'कटियार',     'Male',   'Shiv Pal Katiyar',  '4 Shuklaganj',           3, 5, '9450000028', DATE '1973-07-17', 'Farmer',     '400000000028', 'AAAPK0028D', DATE '2019-07-07'),
 (29, 'Suman',    'Lata',       'सुमन',     'लता',        'Female', 'Raghunath',         '18 Shuklaganj',          3, 5, '9450000029', DATE '1984-01-19', 'Housewife',  '400000000029', 'AAAPL0029E', DATE '2021-10-10'),
 (30, 'Devendra', 'Pal',        'देवेन्द्र', 'पाल',        'Male',   'Harpal',            '9 Gangaghat',            3, 5, '9450000030', DATE '1977-05-15', 'Labourer',   '400000000030', 'AAAPP0030F', DATE '2023-03-03');

INSERT INTO account (accno, acctype, memberid, opendate, closedate) VALUES
 ('D-1001', 'DAILY', 1,  DATE '2020-04-01', NULL),
 ('D-1101', 'DAILY', 1,  DATE '2019-04-01', DATEADD('DAY', -10, CURRENT_DATE)),
 ('D-1002', 'DAILY', 2,  DATE '2020-04-02', NULL),
 ('D-1003', 'DAILY', 3,  DATE '2020-04-03', NULL),
 ('D-1004', 'DAILY', 4,  DATE '2020-04-04', NULL),
 ('D-1005', 'DAILY', 5,  DATE '2020-04-05', NULL),
 ('D-1006', 'DAILY', 6,  DATE '2020-04-06', NULL),
 ('D-1007', 'DAILY', 7,  DATE '2020-04-07', NULL),
 ('D-1008', 'DAILY', 8,  DATE '2020-04-08', NULL),
 ('D-1009', 'DAILY', 9,  DATE '2020-04-09', NULL),
 ('D-1010', 'DAILY', 10, DATE '2020-04-10', NULL),
 ('D-1011', 'DAILY', 11, DATE '2020-04-11', NULL),
 ('D-1012', 'DAILY', 12, DATE '2020-04-12', NULL),
 ('D-1017', 'DAILY', 17, DATE '2022-01-17', NULL),
 ('D-1018', 'DAILY', 18, DATE '2022-01-18', NULL),
 ('D-1019', 'DAILY', 19, DATE '2022-01-19', NULL),
 ('D-1024', 'DAILY', 24, DATE '2021-02-24', NULL),
 ('D-1025', 'DAILY', 25, DATE '2021-02-25', NULL),
 ('D-1028', 'DAILY', 28, DATE '2021-03-28', NULL),
 ('D-1029', 'DAILY', 29, DATE '2021-03-29', NULL),
 ('S-2001', 'SAVING', 1,  DATE '2018-01-01', NULL),
 ('S-2002', 'SAVING', 2,  DATE '2018-02-02', NULL),
 ('S-2017', 'SAVING', 17, DATE '2022-01-17', NULL),
 ('S-2024', 'SAVING', 24, DATE '2019-02-24', NULL),
 ('L-3001', 'LOAN',   1,  DATEADD('DAY', -60, CURRENT_DATE), NULL),
 ('L-3017', 'LOAN',   17, DATEADD('DAY', -45, CURRENT_DATE), NULL);

INSERT INTO trans (trnid, accno, trndate, credit, debit, channel, sysloginid) VALUES
 -- agent collections, today
 (1,  'D-1001', DATEADD('DAY', 0, CURRENT_DATE), 100, 0, 'AGENT', 2),
 (2,  'D-1002', DATEADD('DAY', 0, CURRENT_DATE), 150, 0, 'AGENT', 2),
 (3,  'D-1003', DATEADD('DAY', 0, CURRENT_DATE), 200, 0, 'AGENT', 2),
 (4,  'D-1004', DATEADD('DAY', 0, CURRENT_DATE), 250, 0, 'AGENT', 2),
 (5,  'D-1005', DATEADD('DAY', 0, CURRENT_DATE), 300, 0, 'AGENT', 2),
 (6,  'D-1006', DATEADD('DAY', 0, CURRENT_DATE), 100, 0, 'AGENT', 2),
 (7,  'D-1007', DATEADD('DAY', 0, CURRENT_DATE), 150, 0, 'AGENT', 2),
 (8,  'D-1008', DATEADD('DAY', 0, CURRENT_DATE), 200, 0, 'AGENT', 2),
 (9,  'D-1009', DATEADD('DAY', 0, CURRENT_DATE), 250, 0, 'AGENT', 2),
 (10, 'D-1010', DATEADD('DAY', 0, CURRENT_DATE), 300, 0, 'AGENT', 2),
 (11, 'D-1011', DATEADD('DAY', 0, CURRENT_DATE), 100, 0, 'AGENT', 2),
 (12, 'D-1012', DATEADD('DAY', 0, CURRENT_DATE), 200, 0, 'AGENT', 2),
 (13, 'D-1017', DATEADD('DAY', 0, CURRENT_DATE), 500, 0, 'AGENT', 3),
 (14, 'D-1018', DATEADD('DAY', 0, CURRENT_DATE), 250, 0, 'AGENT', 3),
 (15, 'D-1019', DATEADD('DAY', 0, CURRENT_DATE), 150, 0, 'AGENT', 3),
 (16, 'D-1024', DATEADD('DAY', 0, CURRENT_DATE), 400, 0, 'AGENT', 4),
 (17, 'D-1025', DATEADD('DAY', 0, CURRENT_DATE), 350, 0, 'AGENT', 4),
 -- agent collections, earlier days
 (18, 'D-1001', DATEADD('DAY', -1, CURRENT_DATE), 100, 0, 'AGENT', 2),
 (19, 'D-1002', DATEADD('DAY', -1, CURRENT_DATE), 150, 0, 'AGENT', 2),
 (20, 'D-1017', DATEADD('DAY', -1, CURRENT_DATE), 500, 0, 'AGENT', 3),
 (21, 'D-1028', DATEADD('DAY', -1, CURRENT_DATE), 300, 0, 'AGENT', 7),
 (22, 'D-1029', DATEADD('DAY', -1, CURRENT_DATE), 200, 0, 'AGENT', 7),
 (23, 'D-1001', DATEADD('DAY', -2, CURRENT_DATE), 100, 0, 'AGENT', 2),
 (24, 'D-1001', DATEADD('DAY', -3, CURRENT_DATE), 100, 0, 'AGENT', 2),
 -- branch counter, today
 (25, 'S-2001', DATEADD('DAY', 0, CURRENT_DATE), 2000, 0, 'BRANCH', NULL),
 (26, 'S-2002', DATEADD('DAY', 0, CURRENT_DATE), 0, 1500, 'BRANCH', NULL),
 (27, 'L-3017', DATEADD('DAY', 0, CURRENT_DATE), 3000, 0, 'BRANCH', NULL),
 (28, 'S-2024', DATEADD('DAY', 0, CURRENT_DATE), 1000, 0, 'BRANCH', NULL),
 -- branch counter, yesterday
 (29, 'L-3001', DATEADD('DAY', -1, CURRENT_DATE), 2000, 0, 'BRANCH', NULL),
 (30, 'S-2024', DATEADD('DAY', -1, CURRENT_DATE), 0, 300, 'BRANCH', NULL),
 -- branch counter, older
 (31, 'S-2001', DATEADD('DAY', -30, CURRENT_DATE), 5000, 0, 'BRANCH', NULL),
 (32, 'S-2001', DATEADD('DAY', -5, CURRENT_DATE), 0, 1000, 'BRANCH', NULL),
 (33, 'S-2002', DATEADD('DAY', -20, CURRENT_DATE), 3000, 0, 'BRANCH', NULL),
 (34, 'S-2017', DATEADD('DAY', -15, CURRENT_DATE), 2500, 0, 'BRANCH', NULL),
 (35, 'S-2024', DATEADD('DAY', -25, CURRENT_DATE), 4000, 0, 'BRANCH', NULL),
 (36, 'L-3001', DATEADD('DAY', -60, CURRENT_DATE), 0, 20000, 'BRANCH', NULL),
 (37, 'L-3001', DATEADD('DAY', -30, CURRENT_DATE), 2000, 0, 'BRANCH', NULL),
 (38, 'L-3017', DATEADD('DAY', -45, CURRENT_DATE), 0, 15000, 'BRANCH', NULL),
 (39, 'D-1101', DATEADD('DAY', -40, CURRENT_DATE), 500, 0, 'BRANCH', NULL),
 (40, 'D-1101', DATEADD('DAY', -10, CURRENT_DATE), 0, 500, 'BRANCH', NULL);

-- Member 17 also has a closed saving and a closed loan account, so each statement must show
-- one account's rows only.
INSERT INTO account (accno, acctype, memberid, opendate, closedate) VALUES
 ('S-2117', 'SAVING', 17, DATEADD('DAY', -300, CURRENT_DATE), DATEADD('DAY', -150, CURRENT_DATE)),
 ('L-3117', 'LOAN',   17, DATEADD('DAY', -200, CURRENT_DATE), DATEADD('DAY', -100, CURRENT_DATE));

INSERT INTO trans (trnid, accno, trndate, credit, debit, channel, sysloginid) VALUES
 (1171, 'S-2117', DATEADD('DAY', -300, CURRENT_DATE), 800, 0, 'BRANCH', NULL),
 (1172, 'S-2117', DATEADD('DAY', -200, CURRENT_DATE), 400, 0, 'BRANCH', NULL),
 (1173, 'S-2117', DATEADD('DAY', -150, CURRENT_DATE), 0, 1200, 'BRANCH', NULL),
 (1174, 'L-3117', DATEADD('DAY', -200, CURRENT_DATE), 0, 5000, 'BRANCH', NULL),
 (1175, 'L-3117', DATEADD('DAY', -150, CURRENT_DATE), 2000, 0, 'BRANCH', NULL),
 (1176, 'L-3117', DATEADD('DAY', -100, CURRENT_DATE), 3000, 0, 'BRANCH', NULL);

INSERT INTO bank_ledger (entryid, entrydate, entrytype, amount, remark) VALUES
 (1, DATEADD('DAY', -3, CURRENT_DATE), 'DEPOSIT',  50000, 'Funds from head office'),
 (2, DATEADD('DAY', -2, CURRENT_DATE), 'WITHDRAW', 10000, 'Cash for loan disbursal'),
 (3, DATEADD('DAY', -1, CURRENT_DATE), 'DEPOSIT',   8000, 'Collections banked'),
 (4, DATEADD('DAY', 0, CURRENT_DATE),  'DEPOSIT',   5000, 'Collections banked'),
 (5, DATEADD('DAY', 0, CURRENT_DATE),  'WITHDRAW',  2000, 'Cash for counter');

INSERT INTO cashbook_head (fromtbl, headname, sortno) VALUES
 ('cashbook', 'Cash Account',    1),
 ('bankbook', 'Bank Account',    2),
 ('expense',  'Office Expenses', 3);

INSERT INTO cashbook_entry (entryid, fromtbl, entrydate, particular, debit, credit) VALUES
 (1,  'cashbook', DATEADD('DAY', -2, CURRENT_DATE), 'Loan disbursed',    0,    4000),
 (2,  'cashbook', DATEADD('DAY', -2, CURRENT_DATE), 'Member deposits',   1500, 0),
 (3,  'bankbook', DATEADD('DAY', -2, CURRENT_DATE), 'Cheque deposit',    1000, 0),
 (4,  'cashbook', DATEADD('DAY', -1, CURRENT_DATE), 'Agent collections', 3000, 0),
 (5,  'cashbook', DATEADD('DAY', -1, CURRENT_DATE), 'Salary paid',       0,    700),
 (6,  'expense',  DATEADD('DAY', -1, CURRENT_DATE), 'Stationery',        0,    200),
 (7,  'cashbook', DATEADD('DAY', 0, CURRENT_DATE),  'Agent collections', 2500, 0),
 (8,  'cashbook', DATEADD('DAY', 0, CURRENT_DATE),  'Loan disbursed',    0,    1000),
 (9,  'cashbook', DATEADD('DAY', 0, CURRENT_DATE),  'Adjustment',        0,    0),
 (10, 'bankbook', DATEADD('DAY', 0, CURRENT_DATE),  'Bank deposit',      0,    800);

INSERT INTO committee (committeeid, committeename, headname, place) VALUES
 (1, 'Mahila Bachat Samiti',   'Kamla Devi',      'Barra, Kanpur'),
 (2, 'Kisan Sahayata Samiti',  'Hari Om Tripathi', 'Kalyanpur, Kanpur'),
 (3, 'Vyapari Mandal Samiti',  'Naresh Chandra',  'Aliganj, Lucknow');

-- Dealers 1 and 2 are verified, 3 waits for verification.
INSERT INTO dealer (dealerid, dealername, firmname, address, verifiedon) VALUES
 (1, 'Rajendra Agarwal', 'Agarwal Traders',     'Naveen Market, Kanpur', DATEADD('DAY', -90, CURRENT_DATE)),
 (2, 'Sanjay Jain',      'Jain Distributors',   'Aminabad, Lucknow',     DATEADD('DAY', -40, CURRENT_DATE)),
 (3, 'Imran Khan',       'Khan Enterprises',    'Chaman Ganj, Kanpur',   NULL);

-- New retailers: added in the last 30 days (1, 2, 3). Waiting for verification: 2, 3, 4.
INSERT INTO retailer (retailerid, retailername, dealerid, address, addedon, verifiedon) VALUES
 (1, 'Shree Ganesh Store',  1, '12 Kidwai Nagar, Kanpur', DATEADD('DAY', -2, CURRENT_DATE),  DATEADD('DAY', -1, CURRENT_DATE)),
 (2, 'Maa Durga Kirana',    1, '8 Govind Nagar, Kanpur',  DATEADD('DAY', -5, CURRENT_DATE),  NULL),
 (3, 'Lucky General Store', 2, 'Sector C, Aliganj, Lucknow', DATEADD('DAY', -12, CURRENT_DATE), NULL),
 (4, 'Balaji Provision',    3, 'Shuklaganj, Unnao',       DATEADD('DAY', -75, CURRENT_DATE), NULL),
 (5, 'Om Sai Traders',      2, 'Kapoorthala, Lucknow',    DATEADD('DAY', -120, CURRENT_DATE), DATEADD('DAY', -100, CURRENT_DATE));

INSERT INTO sales_lead (leadid, leadname, mobile, address, addedon) VALUES
 (1, 'Vinod Kumar',  '9415000001', 'Panki, Kanpur',          DATEADD('DAY', -1, CURRENT_DATE)),
 (2, 'Shalini Gupta', '9415000002', 'Gomti Nagar, Lucknow',  DATEADD('DAY', -3, CURRENT_DATE)),
 (3, 'Ramu Nishad',  '9415000003', 'Gangaghat, Unnao',       DATEADD('DAY', -8, CURRENT_DATE));

INSERT INTO app_release (packagename, published_version, released_on) VALUES
 ('liveon.does.com.kanakbiharisakhadmin', '1.1', DATEADD('DAY', -7, CURRENT_DATE));
