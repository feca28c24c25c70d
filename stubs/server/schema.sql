-- Schema of the stand-in for the app's production back-end (for tests and local runs only).
-- StandInServer runs this file, then seed.sql, into a fresh H2 in-memory database at start.
-- Column names avoid H2 2.x reserved words (value, year, month, day, user, ...).

-- Everyone who works for the society: the admin, collection agents, office staff.
-- staffrole: ADMIN, AGENT or OFFICE. mobileno may be '' or the text 'null' (no number known).
CREATE TABLE staff (
    sysloginid    INT PRIMARY KEY,
    sysloginname  VARCHAR(40) NOT NULL,
    fullname      VARCHAR(80) NOT NULL,
    mobileno      VARCHAR(20) NOT NULL,
    staffrole     VARCHAR(10) NOT NULL
);

-- One row per staff member and day checked in; outtime is NULL while still in.
CREATE TABLE attendance (
    attid          INT PRIMARY KEY,
    sysloginid     INT NOT NULL REFERENCES staff(sysloginid),
    attendancedate DATE NOT NULL,
    intime         TIME NOT NULL,
    outtime        TIME,
    UNIQUE (sysloginid, attendancedate)
);

-- Positions the staff phones report during the day.
CREATE TABLE location_log (
    locid          INT PRIMARY KEY,
    sysloginid     INT NOT NULL REFERENCES staff(sysloginid),
    logdate        DATE NOT NULL,
    logtime        TIME NOT NULL,
    taddress       VARCHAR(200) NOT NULL,
    battery_status VARCHAR(10) NOT NULL
);

CREATE TABLE city (
    cityid   INT PRIMARY KEY,
    cityname VARCHAR(60) NOT NULL
);

-- Each territory is worked by one agent.
CREATE TABLE territory (
    territoryid   INT PRIMARY KEY,
    territoryname VARCHAR(60) NOT NULL,
    cityid        INT NOT NULL REFERENCES city(cityid),
    sysloginid    INT NOT NULL REFERENCES staff(sysloginid)
);

-- Society members. membername/sname in English, hmembername/hsname in Hindi.
CREATE TABLE member (
    memberid       INT PRIMARY KEY,
    membername     VARCHAR(60) NOT NULL,
    sname          VARCHAR(60) NOT NULL,
    hmembername    VARCHAR(60) NOT NULL,
    hsname         VARCHAR(60) NOT NULL,
    gendername     VARCHAR(10) NOT NULL,
    f_name         VARCHAR(80) NOT NULL,
    add1           VARCHAR(120) NOT NULL,
    cityid         INT NOT NULL REFERENCES city(cityid),
    territoryid    INT NOT NULL REFERENCES territory(territoryid),
    mobno          VARCHAR(20) NOT NULL,
    dob            DATE NOT NULL,
    occupationname VARCHAR(40) NOT NULL,
    aadharno       VARCHAR(20) NOT NULL,
    panno          VARCHAR(20) NOT NULL,
    reg_date       DATE NOT NULL
);

-- acctype: DAILY, SAVING or LOAN. closedate is NULL while the account is open.
CREATE TABLE account (
    accno     VARCHAR(20) PRIMARY KEY,
    acctype   VARCHAR(10) NOT NULL,
    memberid  INT NOT NULL REFERENCES member(memberid),
    opendate  DATE NOT NULL,
    closedate DATE
);

-- Every movement on an account. channel AGENT: collected in the field by agent sysloginid
-- (a credit); channel BRANCH: at the branch counter (credit = deposit, debit = withdrawal or,
-- on a loan, the disbursal). Loan balances are debit - credit (amount owed), others credit - debit.
CREATE TABLE trans (
    trnid      INT PRIMARY KEY,
    accno      VARCHAR(20) NOT NULL REFERENCES account(accno),
    trndate    DATE NOT NULL,
    credit     DECIMAL(12,2) DEFAULT 0 NOT NULL,
    debit      DECIMAL(12,2) DEFAULT 0 NOT NULL,
    channel    VARCHAR(10) NOT NULL,
    sysloginid INT REFERENCES staff(sysloginid)
);

-- The society's account at the district bank. entrytype: DEPOSIT or WITHDRAW.
CREATE TABLE bank_ledger (
    entryid   INT PRIMARY KEY,
    entrydate DATE NOT NULL,
    entrytype VARCHAR(10) NOT NULL,
    amount    DECIMAL(12,2) NOT NULL,
    remark    VARCHAR(100) NOT NULL
);

-- Cash book: one head per source book (fromtbl) and its dated entries. A head's opening
-- balance on a day is the sum of debit - credit of its entries before that day.
CREATE TABLE cashbook_head (
    fromtbl  VARCHAR(20) PRIMARY KEY,
    headname VARCHAR(60) NOT NULL,
    sortno   INT NOT NULL
);

CREATE TABLE cashbook_entry (
    entryid    INT PRIMARY KEY,
    fromtbl    VARCHAR(20) NOT NULL REFERENCES cashbook_head(fromtbl),
    entrydate  DATE NOT NULL,
    particular VARCHAR(100) NOT NULL,
    debit      DECIMAL(12,2) DEFAULT 0 NOT NULL,
    credit     DECIMAL(12,2) DEFAULT 0 NOT NULL
);

CREATE TABLE committee (
    committeeid   INT PRIMARY KEY,
    committeename VARCHAR(80) NOT NULL,
    headname      VARCHAR(80) NOT NULL,
    place         VARCHAR(80) NOT NULL
);

-- verifiedon is NULL until a dealer or retailer has been verified.
CREATE TABLE dealer (
    dealerid   INT PRIMARY KEY,
    dealername VARCHAR(80) NOT NULL,
    firmname   VARCHAR(80) NOT NULL,
    address    VARCHAR(120) NOT NULL,
    verifiedon DATE
);

CREATE TABLE retailer (
    retailerid   INT PRIMARY KEY,
    retailername VARCHAR(80) NOT NULL,
    dealerid     INT NOT NULL REFERENCES dealer(dealerid),
    address      VARCHAR(120) NOT NULL,
    addedon      DATE NOT NULL,
    verifiedon   DATE
);

CREATE TABLE sales_lead (
    leadid   INT PRIMARY KEY,
    leadname VARCHAR(80) NOT NULL,
    mobile   VARCHAR(20) NOT NULL,
    address  VARCHAR(120) NOT NULL,
    addedon  DATE NOT NULL
);

-- What the app store lists as the published version of each package.
CREATE TABLE app_release (
    packagename       VARCHAR(100) PRIMARY KEY,
    published_version VARCHAR(20) NOT NULL,
    released_on       DATE NOT NULL
);
